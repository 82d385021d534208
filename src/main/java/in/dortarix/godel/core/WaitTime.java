package in.dortarix.godel.core;

/** The two countdowns of the OTP helper: wait more for the SMS, and the auto-submit delay. */
public enum WaitTime {
    WAITING_5_SECONDS,
    WAITING_30_SECONDS
}
