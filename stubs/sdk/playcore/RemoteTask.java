// Stand-in for Play Core's internal remote task (minified in com.google.android.play:core, no
// public API): a unit of work run once the store's service is bound; a failure fails its task.
package playcore;

import com.google.android.play.core.tasks.i;

public abstract class RemoteTask implements Runnable {
    private final i<?> task;

    protected RemoteTask(i<?> task) {
        this.task = task;
    }

    public abstract void execute();

    public final i<?> getTask() {
        return task;
    }

    public final void fail(Exception exception) {
        if (task != null) {
            task.d(exception);
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception exception) {
            fail(exception);
        }
    }
}
