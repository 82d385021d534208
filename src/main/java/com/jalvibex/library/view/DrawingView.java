/*
 * A view for freehand drawing: touches build a smoothed Path and a DrawnPath of points, and each
 * finished stroke is painted onto an offscreen bitmap and stored with its color. draw shows that
 * bitmap plus the stroke in progress. Touches come from the view itself or, once setTouchContainer
 * is called, from a container listener whose coordinates are shifted by this view's offset in the
 * container. Paths set before the bitmap exists are kept and redrawn once onSizeChanged creates
 * it.
 */
package com.jalvibex.library.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.gui.PaintState;
import com.jalvibex.library.util.gui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {
    private static final String TAG = DrawingView.class.getSimpleName();

    public interface DrawingListener {
        void onPathFinished();
    }

    /**
     * When set, the view leaves its own touches to default handling and draws only from
     * containerTouchListener.
     */
    private ViewGroup touchContainer;
    /**
     * Offscreen bitmap holding the finished strokes, drawn into through canvas; onSizeChanged
     * creates or replaces both.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * currentPath records the points of the stroke in progress, and path is the smoothed Path
     * drawn live; both are reset after each stroke.
     */
    private DrawnPath currentPath;
    private Path path;
    private Paint paint;
    private Paint bitmapPaint;
    private ArrayList<ColoredPath> paths = new ArrayList<>();
    /**
     * Minimum move in pixels (2 dips) on either axis before continuePath adds a segment.
     */
    private float touchSlop;
    private DrawingListener listener;
    /**
     * Last raw touch position: the control point for the next curve segment and the end point used
     * by finishPath.
     */
    private float lastX;
    private float lastY;
    /**
     * True while a container-driven stroke is in progress; cleared on ACTION_UP and when a move
     * leaves the view's area.
     */
    private boolean pathStarted;

    private final Point containerOffset = new Point();
    private final View.OnTouchListener containerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // These are container coordinates, used for the bounds test before being shifted into
            // this view's space.
            float x = event.getX();
            float y = event.getY();
            boolean moving = event.getActionMasked() == MotionEvent.ACTION_MOVE;
            if (!isInsideContainer(x, y)) {
                handleTouchUp(moving);
                return true;
            }

            x -= containerOffset.x;
            y -= containerOffset.y;
            // A move while no stroke is started, as when a finger re-enters the area, begins a new
            // stroke instead of continuing one.
            if (!pathStarted && moving) {
                startPath(x, y);
                invalidate();
            } else {
                handleTouchAction(event.getActionMasked(), x, y);
            }

            // Any event other than ACTION_UP marks a stroke as started, so DOWN and MOVE keep it
            // going.
            pathStarted = event.getActionMasked() != MotionEvent.ACTION_UP;
            return true;
        }
    };

    /**
     * Set when setPaths runs before a canvas exists, so onSizeChanged repaints the paths once the
     * bitmap is made.
     */
    private boolean pendingPaths;

    public DrawingView(Context context) {
        super(context);
        initialize();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawingView(Context context,
                       AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * Sums getLeft/getTop from this view up through its parents until touchContainer is reached,
     * which gives this view's offset in container coordinates; e.g. left 10 inside a parent at
     * left 30 within the container gives x 40. The walk stops early if a parent is not a View.
     */
    private void updateContainerOffset() {
        if (touchContainer == null) {
            return;
        }

        containerOffset.x = 0;
        containerOffset.y = 0;
        View myView = this;
        do {
            containerOffset.x += myView.getLeft();
            containerOffset.y += myView.getTop();

            if (!(myView.getParent() instanceof View)) {
                break;
            }

            myView = (View)myView.getParent();
        } while (myView != touchContainer);
    }

    private void finishPath() {
        // Ends the smoothed path at the last raw touch point, which lies beyond the last midpoint
        // stored.
        path.lineTo(lastX, lastY);
        // Adds that end point unless it equals the last recorded one, so a tap leaves a single
        // point.
        if (currentPath.points.size() == 0) {
            currentPath.points.add(new PointF(lastX, lastY));
        } else {
            PointF lastPoint = currentPath.points.get(currentPath.points.size() - 1);
            if (lastPoint.x != lastX || lastPoint.y != lastY) {
                currentPath.points.add(new PointF(lastX, lastY));
            }
        }

        // Commits the stroke to the bitmap before the live path is reset.
        ViewUtils.drawPath(path, currentPath.points, canvas, paint);
        // Stores this DrawnPath object itself; a fresh one replaces it below, so later touches do
        // not change the stored stroke.
        paths.add(new ColoredPath(currentPath, paint.getColor()));

        if (listener != null) {
            listener.onPathFinished();
        }

        path.reset();
        currentPath = new DrawnPath();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Finished strokes come from the bitmap made in onSizeChanged; only the stroke in progress
        // is drawn directly.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        ViewUtils.drawPath(path, currentPath.points, canvas, paint);
    }

    public ArrayList<ColoredPath> getPaths()
    {
        // Returns the list itself, which clear and finishPath modify.
        return paths;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are skipped, so any earlier bitmap is kept.
        if (w > 0 && h > 0) {
            updateContainerOffset();

            // The new bitmap starts empty; earlier strokes are repainted onto it only when
            // pendingPaths is set.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);

            if (pendingPaths) {
                redrawPaths(paths);
                pendingPaths = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a container attached, drawing is driven by containerTouchListener instead.
        if (touchContainer != null) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        float y = event.getY();
        handleTouchAction(event.getActionMasked(), x, y);
        return true;
    }

    public void setListener(DrawingListener listener) {
        this.listener = listener;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Keeps a reference to the caller's list, and null becomes an empty list; painting waits for
     * onSizeChanged when no canvas exists yet.
     */
    public void setPaths(ArrayList<ColoredPath> paths) {
        if (paths == null) {
            paths = new ArrayList<>();
        }

        this.paths = paths;
        if (canvas != null && paint != null) {
            redrawPaths(paths);
        } else {
            pendingPaths = true;
        }
    }

    public void setTouchContainer(ViewGroup container) {
        // Passing the current container again does nothing; a different one first detaches the
        // listener from the old container.
        if (container == touchContainer) {
            return;
        }

        if (touchContainer != null) {
            touchContainer.setOnTouchListener(null);
        }

        touchContainer = container;
        if (touchContainer == null) {
            return;
        }

        touchContainer.setOnTouchListener(containerTouchListener);
        // Before API 19 the view is assumed laid out; otherwise the offset is computed later in
        // onSizeChanged.
        if (ViewUtils.isLaidOutSafe(this, true)) {
            updateContainerOffset();
        }
    }

    public static Paint createStrokePaint(Context context) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Opaque red until setPaintColor changes it.
        paint.setColor(0xFFFF0000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(getStrokeWidth(context));
        return paint;
    }

    public static int getStrokeWidth(Context context) {
        return ViewUtils.dipsToPixels(context, 6);
    }

    /**
     * Empties the stored paths and wipes the bitmap; a stroke in progress stays in path and
     * currentPath.
     */
    public void clear() {
        paths.clear();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            InternalLogger.logWarning(TAG, "clear(): mCanvas is null");
        }
        invalidate();
    }

    /**
     * x and y are container coordinates; the box is this view's size shifted by containerOffset,
     * with left and top inclusive and right and bottom exclusive.
     */
    private boolean isInsideContainer(float x, float y) {
        return (x >= containerOffset.x &&
                x < containerOffset.x + getWidth() &&
                y >= containerOffset.y &&
                y < containerOffset.y + getHeight());
    }

    /**
     * Other action codes, such as ACTION_CANCEL, are ignored.
     */
    private void handleTouchAction(int actionCode, float x, float y) {
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                startPath(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                continuePath(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishPath();
                invalidate();
                break;
        }
    }

    private void initialize() {
        paint = createStrokePaint(getContext());
        currentPath = new DrawnPath();
        path = new Path();
        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.GREEN);
        touchSlop = ViewUtils.dipsToPixels(getContext(), 2);
    }

    private void startPath(float x, float y) {
        path.moveTo(x, y);
        currentPath.points.add(new PointF(x, y));
        // Stores the current view size in the DrawnPath along with its points.
        currentPath.setCanvasSize(getWidth(), getHeight());

        lastX = x;
        lastY = y;
    }

    /**
     * Each move past touchSlop adds a quadratic curve with the previous touch as control point,
     * ending at the midpoint. E.g. from (0,0) to (10,4) the segment ends at (5,2), which is stored
     * as the next point, and (10,4) becomes the new control point.
     */
    private void continuePath(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= touchSlop || dy >= touchSlop) {
            float endX = (lastX + x) / 2;
            float endY = (lastY + y) / 2;
            path.quadTo(lastX, lastY, endX, endY);
            currentPath.points.add(new PointF(endX, endY));
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Only a move outside the area ends a stroke, and only one that is in progress with a
     * non-empty path; DOWN or UP outside the area is ignored.
     */
    private void handleTouchUp(boolean moving) {
        if (moving) {
            if (pathStarted && !path.isEmpty()) {
                finishPath();
                invalidate();
            }

            pathStarted = false;
        }
    }

    private void redrawPaths(List<ColoredPath> paths) {
        // Saves color, style and width so the per-path colors do not stay on the current paint.
        PaintState colorResetState = new PaintState(paint);

        // Wipes the whole bitmap, then repaints every stored path in list order.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (ColoredPath path : paths) {
            paint.setColor(path.color);
            ViewUtils.drawPath(path.path.getPath(), path.path.points, canvas, paint);
        }

        colorResetState.restore();
    }
}
