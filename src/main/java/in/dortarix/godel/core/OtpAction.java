package in.dortarix.godel.core;

/** The user's choice once the OTP was not read in time. */
public enum OtpAction {
    ENTER_MANUALLY,
    REGENERATE_OTP,
    WAIT_MORE
}
