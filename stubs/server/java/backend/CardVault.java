package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the card payment gateway's card vault, which the app's card form and saved-card list call at the
 * address of the setting galtatia.cardVault (the back end's, in tests and the start): the look-up of a card number's
 * first six digits (BIN) and the list of the customer's saved cards. Access is by a token that the payment accounts
 * client hands out. It keeps no card: a card is saved only with a paid order, and no payment is paid here.
 */
final class CardVault {
    /** Access token -> customer id. */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    /** A new access token to the customer's vault. */
    String token(int customerId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, customerId);
        return token;
    }

    void routes(BackendServer server) {
        server.route("POST", "fetchBinDetail", (r, m) -> {
            JsonObject body = new JsonObject();
            if (customer(r) == null) return answer(body, "F", "1006", "Session expired");
            String bin = r.body.has("body") ? r.body.getAsJsonObject("body").get("bin").getAsString() : "";
            String scheme = bin.matches("\\d{6}") ? scheme(bin) : null;
            if (scheme == null) return answer(body, "F", "1007", "Invalid card number");
            JsonObject detail = new JsonObject();
            detail.addProperty("bin", bin);
            detail.addProperty("paymentMode", "CARD");
            detail.addProperty("channelName", scheme);
            detail.addProperty("channelCode", scheme);
            detail.addProperty("cvvLength", scheme.equals("AMEX") ? "4" : "3");
            detail.addProperty("cvvRequired", true);
            body.add("binDetail", detail);
            return answer(body, "S", "0000", "Success");
        });

        server.route("POST", "theia/api/v2/fetchPaymentOptions", (r, m) -> {
            JsonObject body = new JsonObject();
            if (customer(r) == null) return answer(body, "F", "1006", "Session expired");
            JsonObject options = new JsonObject();
            options.add("savedInstruments", new JsonArray());
            body.add("merchantPayOption", options);
            return answer(body, "S", "0000", "Success");
        });
    }

    private Integer customer(Request r) {
        JsonObject head = r.body.has("head") ? r.body.getAsJsonObject("head") : null;
        return head == null || !head.has("token") ? null : tokens.get(head.get("token").getAsString());
    }

    private static String scheme(String bin) {
        if (bin.startsWith("34") || bin.startsWith("37")) return "AMEX";
        if (bin.startsWith("4")) return "VISA";
        if (bin.matches("(5[1-5]|2[2-7]).*")) return "MASTER";
        if (bin.matches("(60|65|81|82|508).*")) return "RUPAY";
        if (bin.matches("(36|38|30[0-5]).*")) return "DINERS";
        return null;
    }

    /** The vault's reply: {"head": {...}, "body": {"resultInfo": {...}, ...}}. */
    private static Reply answer(JsonObject body, String status, String code, String message) {
        JsonObject info = new JsonObject();
        info.addProperty("resultStatus", status);
        info.addProperty("resultCode", code);
        info.addProperty("resultMsg", message);
        body.add("resultInfo", info);
        JsonObject head = new JsonObject();
        head.addProperty("responseTimestamp", String.valueOf(System.currentTimeMillis()));
        JsonObject out = new JsonObject();
        out.add("head", head);
        out.add("body", body);
        return Reply.json(out);
    }
}
