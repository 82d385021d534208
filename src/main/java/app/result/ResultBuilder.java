/*
 * Holds a result value along with progress, scale, label and cancel flags. The STATE_ constants
 * are distinct objects that are compared by identity and can be stored as the value.
 */
package app.result;

public class ResultBuilder {

    public final int requestCode;
    public int count = 0;
    public int minimum = Integer.MAX_VALUE;

    public static final Object STATE_INIT = new Object();
    public static final Object STATE_LOADING = new Object();
    public static final Object STATE_READY = new Object();
    public static final Object STATE_ERROR = new Object();
    public static final Object STATE_CANCELLED = new Object();
    public static final Object STATE_DONE = new Object();

    public float scale = 1f;
    public int progress = 0;
    public String label = null;
    public boolean cancelled = false;

    public Object value;

    public ResultBuilder(Object value) {
        // Every instance made by this constructor has requestCode -2.
        requestCode = -2;
        this.value = value;
    }

    public static ResultBuilder of(Object value) {
        // Starts at STATE_INIT, which setValue then replaces; for an Integer argument the value
        // ends up null.
        return new ResultBuilder(STATE_INIT).setValue(value);
    }

    public ResultBuilder setValue(Object r) {
        value = r;
        // An Integer is taken as progress, not as a value: setValue(7) sets progress to 7 and
        // clears value.
        if (r instanceof Integer) {
            progress = (Integer) r;
            value = null;
        }
        return this;
    }
}
