package in.dortarix.godel.core;

/** Banks whose ACS page calls its password by another name (compared with PaymentDetails.getBank()). */
public enum Bank {
    CITI,
    ICICIDC,
    ICICICC
}
