// Stand-in for Play Core's internal service connection manager (minified in
// com.google.android.play:core, no public API): binds to the store's service on the first task,
// runs queued tasks once bound, and fails them when the service can't be bound.
package playcore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.tasks.i;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RemoteServiceConnection {
    /** InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND */
    private static final int ERROR_PLAY_STORE_NOT_FOUND = -9;

    private final Context context;
    private final PlayCoreLogger logger;
    private final String name;
    private final Intent intent;
    private final java.util.function.Function<IBinder, Object> converter;
    private final List<RemoteTask> pending = new ArrayList<>();
    private final Set<i<?>> running = new HashSet<>();
    private Handler handler;
    private ServiceConnection serviceConnection;
    private boolean binding;
    private Object service;

    public RemoteServiceConnection(Context context, PlayCoreLogger logger, String name, Intent intent,
                                   java.util.function.Function<IBinder, Object> converter) {
        this.context = context;
        this.logger = logger;
        this.name = name;
        this.intent = intent;
        this.converter = converter;
    }

    public synchronized Object getService() {
        return service;
    }

    public void execute(RemoteTask task) {
        post(() -> {
            synchronized (this) {
                if (task.getTask() != null) {
                    running.add(task.getTask());
                }
                if (service != null) {
                    task.run();
                    return;
                }
                pending.add(task);
                if (binding) {
                    return;
                }
                logger.info("Initiate binding to the service.");
                serviceConnection = new Connection();
                binding = true;
                if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    logger.info("Failed to bind to the service.");
                    binding = false;
                    serviceConnection = null;
                    failPending(new InstallException(ERROR_PLAY_STORE_NOT_FOUND));
                }
            }
        });
    }

    public synchronized void removeTask(i<?> task) {
        running.remove(task);
        if (running.isEmpty() && pending.isEmpty() && serviceConnection != null) {
            logger.info("Unbind from service.");
            context.unbindService(serviceConnection);
            serviceConnection = null;
            binding = false;
            service = null;
        }
    }

    private void failPending(Exception exception) {
        for (RemoteTask task : pending) {
            if (task.getTask() != null) {
                running.remove(task.getTask());
            }
            task.fail(exception);
        }
        pending.clear();
    }

    private synchronized void post(Runnable runnable) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name, 10);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(runnable);
    }

    private final class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            logger.info("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
            post(() -> {
                synchronized (RemoteServiceConnection.this) {
                    service = converter.apply(binder);
                    binding = false;
                    List<RemoteTask> tasks = new ArrayList<>(pending);
                    pending.clear();
                    for (RemoteTask task : tasks) {
                        task.run();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
            post(() -> {
                synchronized (RemoteServiceConnection.this) {
                    service = null;
                }
            });
        }
    }
}
