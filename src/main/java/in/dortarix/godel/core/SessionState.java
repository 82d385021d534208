package in.dortarix.godel.core;

/** The one browser session that runs at a time, and when it started. */
public class SessionState {

    private static SessionState instance;
    private long startedAt = System.currentTimeMillis();

    public static synchronized SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public synchronized void reset() {
        startedAt = System.currentTimeMillis();
    }
}
