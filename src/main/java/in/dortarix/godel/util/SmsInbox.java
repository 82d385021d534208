package in.dortarix.godel.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import in.dortarix.godel.core.ReceivedOtp;
import in.dortarix.godel.core.RemoteConfig;

import org.json.JSONObject;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds OTPs in SMS: in a message just received, or in the inbox since a given time. A bank's
 * senders and OTP pattern come from the config sections "sms_senders" and "otp_patterns"; without
 * them any sender counts and the OTP is the first number of 4 to 8 digits, not part of a longer
 * word, after a word such as OTP or password.
 */
public class SmsInbox {

    private static final String TAG = SmsInbox.class.getName();
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern DEFAULT_OTP = Pattern.compile(
            "(?i)(?:otp|one.time.password|password|passcode|code).{0,40}?(?<!\\w)(\\d{4,8})(?!\\w)");
    private static final String CONSUMED = "last_consumed_otp";

    private final Context context;

    public SmsInbox(Context context) {
        this.context = context;
    }

    /** The OTP in a received message for bank, or null when the sender or text doesn't fit. */
    public ReceivedOtp findOtp(String address, String body, Date date, String bank) {
        if (address == null || body == null) {
            return null;
        }
        String senders = section("sms_senders").optString(bank, null);
        if (senders != null && !Pattern.compile(senders, Pattern.CASE_INSENSITIVE).matcher(address).find()) {
            return null;
        }
        String pattern = section("otp_patterns").optString(bank, null);
        Matcher m = (pattern != null ? Pattern.compile(pattern, Pattern.CASE_INSENSITIVE) : DEFAULT_OTP).matcher(body);
        if (!m.find()) {
            return null;
        }
        String otp = m.groupCount() >= 1 ? m.group(1) : m.group();
        return new ReceivedOtp(otp, bank, body);
    }

    /**
     * The newest inbox message since sinceTime from a sender matching senderPattern that holds an
     * OTP not yet used (markConsumed); null without READ_SMS or when there is none.
     */
    public ReceivedOtp findOtp(String senderPattern, Long sinceTime) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(INBOX, new String[]{"address", "body"},
                    "date > ?", new String[]{String.valueOf(sinceTime == null ? 0L : sinceTime)}, "date DESC");
            Pattern sender = Pattern.compile(senderPattern, Pattern.CASE_INSENSITIVE);
            String consumed = new PrefsStore(context).getString(CONSUMED, null);
            while (cursor != null && cursor.moveToNext()) {
                String address = cursor.getString(0);
                if (address == null || !sender.matcher(address).find()) {
                    continue;
                }
                Matcher m = DEFAULT_OTP.matcher(cursor.getString(1));
                if (m.find() && !m.group(1).equals(consumed)) {
                    return new ReceivedOtp(m.group(1), RemoteConfig.getInstance().getBank(), cursor.getString(1));
                }
            }
        } catch (RuntimeException e) {
            ErrorLogger.warn(TAG, "Inbox not readable: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** How long, in ms, this bank's OTP usually takes (config "otp_timeout"); null when not known. */
    public Integer getRetryTimeout(String bank) {
        JSONObject timeouts = section("otp_timeout");
        return timeouts.has(bank) ? Integer.valueOf(timeouts.optInt(bank)) : null;
    }

    /** Notes an OTP as used, so the inbox scan doesn't offer it again. */
    public void markConsumed(ReceivedOtp otp) {
        if (otp != null && otp.getOtp() != null) {
            new PrefsStore(context).putString(CONSUMED, otp.getOtp());
        }
    }

    private static JSONObject section(String name) {
        JSONObject section = RemoteConfig.getInstance().getSection(name);
        return section != null ? section : new JSONObject();
    }
}
