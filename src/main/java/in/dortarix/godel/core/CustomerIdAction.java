package in.dortarix.godel.core;

/** Whether a net-banking customer id is kept on the device or forgotten. */
public enum CustomerIdAction {
    STORE,
    FORGET
}
