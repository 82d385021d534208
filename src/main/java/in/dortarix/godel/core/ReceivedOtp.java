package in.dortarix.godel.core;

/** An OTP found in an SMS: the code, the bank it was matched for and the message it came from. */
public class ReceivedOtp {

    private final String otp;
    private final String bankName;
    private final String rawText;

    public ReceivedOtp(String otp, String bankName, String rawText) {
        this.otp = otp;
        this.bankName = bankName;
        this.rawText = rawText;
    }

    public String getOtp() {
        return otp;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRawText() {
        return rawText;
    }
}
