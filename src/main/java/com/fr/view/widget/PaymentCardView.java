package com.fr.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galtatia.databinding.PaymentCardViewV2Binding;

import org.json.JSONObject;

/**
 * The form where a new card is entered: number, expiry (MM/YY) and CVV. Once six digits of the
 * number are typed it asks its listener to look up the card's BIN; setBinDetails gets the answer
 * and shows whether the card can be saved securely. Done checks the fields and hands the card to
 * the listener.
 */
public class PaymentCardView extends FrameLayout {

    public interface InteractionListener {
        void addCard(String cvv, String cardNumber, String month, String year, String cardType,
                     boolean anotherCard, int listIndex, String cardName);

        void cancel();

        void notifyError(String message);

        void hideSoftKeyboard();

        void openKnowMoreBottomSheet(boolean isTokenizable);

        void fetchbinDetails(String binDigits);
    }

    private static final int BIN_LENGTH = 6;

    private PaymentCardViewV2Binding binding;
    private InteractionListener listener;
    private String requestedBin = "";
    private boolean tokenizable;

    public PaymentCardView(Context context) {
        super(context);
        init(context);
    }

    public PaymentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaymentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = PaymentCardViewV2Binding.inflate(LayoutInflater.from(context), this, true);
        binding.editCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = digitsOf(s.toString());
                if (digits.length() >= BIN_LENGTH) {
                    String bin = digits.substring(0, BIN_LENGTH);
                    if (!bin.equals(requestedBin) && listener != null) {
                        requestedBin = bin;
                        listener.fetchbinDetails(bin);
                    }
                } else {
                    requestedBin = "";
                }
            }
        });
        binding.buttonDone.setOnClickListener(v -> submit());
        binding.imageCancel.setOnClickListener(v -> {
            if (listener != null) listener.cancel();
        });
        binding.textNonSecureKnowMore.setOnClickListener(v -> {
            if (listener != null) listener.openKnowMoreBottomSheet(tokenizable);
        });
        binding.textSecureCard.setOnClickListener(v -> {
            if (listener != null) listener.openKnowMoreBottomSheet(tokenizable);
        });
    }

    public void setListener(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the BIN lookup's answer (JSON). A lookup whose resultInfo.resultStatus is "S" marks the
     * card as one that can be saved securely.
     */
    public void setBinDetails(String binDetails) {
        tokenizable = false;
        try {
            JSONObject result = new JSONObject(binDetails);
            JSONObject resultInfo = result.optJSONObject("resultInfo");
            tokenizable = resultInfo != null && "S".equalsIgnoreCase(resultInfo.optString("resultStatus"));
        } catch (Exception e) {
            tokenizable = false;
        }
        binding.secureCardLayout.setVisibility(tokenizable ? View.VISIBLE : View.GONE);
        binding.nonSecureCardLayout.setVisibility(tokenizable ? View.GONE : View.VISIBLE);
    }

    public void clearCardDetails() {
        requestedBin = "";
        tokenizable = false;
        binding.editCardNo.setText("");
        binding.editMonthYear.setText("");
        binding.editCvv.setText("");
        binding.checkSaveCard.setChecked(false);
    }

    private void submit() {
        if (listener == null) {
            return;
        }
        String number = digitsOf(binding.editCardNo.getText().toString());
        String expiry = digitsOf(binding.editMonthYear.getText().toString());
        String cvv = digitsOf(binding.editCvv.getText().toString());
        String type = cardType(number);
        if (number.length() < 12 || number.length() > 19) {
            listener.notifyError("Please enter a valid card number");
            return;
        }
        if (expiry.length() != 4) {
            listener.notifyError("Please enter a valid expiry date");
            return;
        }
        String month = expiry.substring(0, 2);
        String year = expiry.substring(2);
        int m = Integer.parseInt(month);
        if (m < 1 || m > 12) {
            listener.notifyError("Please enter a valid expiry date");
            return;
        }
        int cvvLength = "AMEX".equals(type) ? 4 : 3;
        if (cvv.length() != cvvLength) {
            listener.notifyError("Please enter a valid CVV");
            return;
        }
        listener.hideSoftKeyboard();
        listener.addCard(cvv, number, month, year, type, binding.checkSaveCard.isChecked(),
                cvvLength, "");
    }

    private static String digitsOf(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    private static String cardType(String number) {
        if (number.startsWith("34") || number.startsWith("37")) return "AMEX";
        if (number.startsWith("4")) return "VISA";
        if (number.matches("^(5[1-5]|2[2-7]).*")) return "MASTER";
        if (number.matches("^(60|65|81|82|508).*")) return "RUPAY";
        if (number.matches("^(36|38|30[0-5]).*")) return "DINERS";
        return "UNKNOWN";
    }
}
