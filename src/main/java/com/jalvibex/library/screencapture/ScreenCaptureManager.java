package com.jalvibex.library.screencapture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.View;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.resourcestore.LibraryPreferences;
import com.jalvibex.library.resourcestore.ResourceStore;
import com.jalvibex.library.util.InternalLogger;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Takes the library's screen captures: a single frame drawn from the current activity's window,
 * frames handed in by a Unity host, and the media-projection consent that screen recording needs.
 * The newest frame is kept as the report's screenshot; secure rectangles are painted over in it.
 */
public class ScreenCaptureManager {
    private static final String TAG = "ScreenCaptureManager";
    private static final ScreenCaptureManager instance = new ScreenCaptureManager();

    /**
     * Pauses or ends the media projection that screen recording runs on.
     */
    public class Controller {
        public void pause() {
            paused = true;
        }

        public synchronized void release() {
            if (projection != null) {
                projection.stop();
                projection = null;
            }
        }
    }

    private final Controller controller = new Controller();
    private final ArrayList<Rect> secureRectangles = new ArrayList<>();
    private volatile Bitmap lastScreenshot;
    private volatile Bitmap pendingFrame;
    private volatile long pendingTimestamp;
    private volatile boolean paused;
    private MediaProjection projection;

    public static ScreenCaptureManager getInstance() {
        return instance;
    }

    public Controller getController() {
        return controller;
    }

    /**
     * The consent result of the media-projection request. Only RESULT_OK with data grants
     * recording; anything else is remembered as refused and leaves single-frame screenshots only.
     */
    public void handleResult(int resultCode, Intent data, boolean userDidntWait) {
        JalvibexCore core = JalvibexCore.getInstance();
        LibraryPreferences storage = core.getStorage();
        boolean granted = resultCode == Activity.RESULT_OK && data != null;
        if (storage != null) {
            storage.setScreenCapturePermissionGranted(granted);
        }
        if (!granted) {
            core.setNoVideoReason(NoVideoReason.UserDisabled);
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) core.getApplication()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        synchronized (controller) {
            projection = manager == null ? null : manager.getMediaProjection(resultCode, data);
        }
        paused = userDidntWait;
    }

    public Bitmap getLastScreenshot() {
        return lastScreenshot;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Ready for a new frame while not paused and the previous frame has been taken.
     */
    public boolean isReady() {
        return !paused && pendingFrame == null;
    }

    /**
     * Draws the activity's window into a bitmap and keeps it as the report's screenshot, also
     * stored as the generation's initial screenshot.
     */
    public Bitmap takeScreenshot(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        keepScreenshot(bitmap);
        return bitmap;
    }

    /**
     * A Unity frame in RGBA with the given pixel stride; it becomes the screenshot at the next
     * processPendingFrame.
     */
    public void onNewFrame(ByteBuffer data, int width, int height, int pixelStride, long timestamp) {
        if (paused || data == null || width <= 0 || height <= 0) {
            return;
        }
        int[] pixels = new int[width * height];
        int rowStride = width * pixelStride;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * rowStride + x * pixelStride;
                int r = data.get(i) & 0xff, g = data.get(i + 1) & 0xff, b = data.get(i + 2) & 0xff;
                int a = pixelStride > 3 ? data.get(i + 3) & 0xff : 0xff;
                // GL rows run bottom-up.
                pixels[(height - 1 - y) * width + x] = Color.argb(a, r, g, b);
            }
        }
        pendingFrame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, true);
        pendingTimestamp = timestamp;
    }

    /**
     * A frame given as a native buffer address: only the native encoder can read it, and it is
     * not part of this build, so the frame is dropped.
     */
    public void onNewFrame(long data, int width, int height, long timestamp, boolean isBgr) {
        InternalLogger.logWarning(TAG, "Native frame dropped: the native encoder is not loaded");
    }

    public void processPendingFrame() {
        Bitmap frame = pendingFrame;
        pendingFrame = null;
        if (frame != null) {
            keepScreenshot(frame);
        }
    }

    public void addSecureRectangle(Rect rectangle) {
        synchronized (secureRectangles) {
            secureRectangles.add(rectangle);
        }
    }

    public void removeSecureRectangle(Rect rectangle) {
        synchronized (secureRectangles) {
            secureRectangles.remove(rectangle);
        }
    }

    public ArrayList<Rect> getAllSecureRectangles() {
        synchronized (secureRectangles) {
            return new ArrayList<>(secureRectangles);
        }
    }

    public void removeAllSecureRectangles() {
        synchronized (secureRectangles) {
            secureRectangles.clear();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    private void keepScreenshot(Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        Canvas canvas = new Canvas(bitmap);
        for (Rect rect : getAllSecureRectangles()) {
            canvas.drawRect(rect, paint);
        }
        lastScreenshot = bitmap;
        JalvibexCore core = JalvibexCore.getInstance();
        if (core.isStorageAvailable()) {
            ResourceStore store = core.getResourceStore();
            new File(store.screenshotPath(store.getGeneration(), store.getStorageType())).getParentFile().mkdirs();
            store.setInitialScreenshot(bitmap);
            core.getStorage().setHaveScreenshot(true);
            core.getStorage().setScreenshotIndependent(true);
        }
    }
}
