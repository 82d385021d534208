/*
 * Serializes access to a named resource in two layers. A ReentrantLock shared by all instances for
 * the same lock file guards against other threads in this process. When processLock is set, an
 * exclusive OS lock on a .lck file also guards against other processes. Each lock() call must be
 * paired with unlock(), which closes the file channel (releasing the file lock) and then releases
 * the thread lock.
 */
package app.db;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Multiprocess Lock
 */
public class MultiProcessLock {
    /**
     * Maps an absolute lock file path to its lock; lockFor reads and writes it only while
     * synchronized on the map.
     */
    public static final Map<String, Lock> LOCKS_BY_PATH = new HashMap<>();

    public final Lock threadLock;
    public final boolean processLock;
    public final File lockFile;

    public FileChannel channel;

    public static Lock lockFor(String path) {
        synchronized (LOCKS_BY_PATH) {
            Lock lock = LOCKS_BY_PATH.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS_BY_PATH.put(path, lock);
            }
            return lock;
        }
    }

    public MultiProcessLock(String lockPath, File fileStore, boolean processLock) {
        this.lockFile = new File(fileStore, lockPath + ".lck");
        // Keying by absolute path means two instances built for "db" in the same directory share
        // one thread lock.
        this.threadLock = lockFor(lockFile.getAbsolutePath());
        this.processLock = processLock;
    }

    public void lock() {
        threadLock.lock();
        if (processLock) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(lockFile);
                channel = fileOutputStream.getChannel();
                // Blocks until no other process holds a lock on this file.
                channel.lock();
            } catch (IOException e) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // On failure the thread lock is released before throwing, so a failed lock()
                // leaves nothing held.
                threadLock.unlock();
                throw new IllegalStateException("Unable to grab copy lock.", e);
            }
        }
    }

    public void unlock() {
        // channel stays null when processLock is false, so only the thread lock is released.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        threadLock.unlock();
    }
}
