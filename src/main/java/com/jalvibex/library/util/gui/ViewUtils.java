/*
 * Static helpers for views and activities: liveness checks, dip-to-pixel conversion, tree
 * searches, text access and path drawing. It also does reflective lookups of an activity, a window
 * frame and app window focus that reach into framework internals. The nested ViewReflection class
 * caches the Field and Class objects those lookups need, so repeated calls skip the search.
 * hasAppWindowFocus shares a volatile flag: once a reflection error is seen, every later call
 * returns true without trying again.
 */
package com.jalvibex.library.util.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvibex.library.events.reflection.WindowReflection;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.DirectoryFilter;
import com.jalvibex.library.util.ReflectUtils;
import com.jalvibex.library.view.DrawnPath;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewUtils {
    /**
     * Positions of x and y in a two-element location array.
     */
    public static final int X_LOCATION_INDEX = 0;
    public static final int Y_LOCATION_INDEX = 1;
    private static final String sLogTag = ViewUtils.class.getSimpleName();
    /**
     * Set once hasAppWindowFocus hits a reflection error and never reset, so from then on that
     * method returns true without reflection.
     */
    private static volatile boolean mReflectionFailed = false;

    /**
     * Consumes clicks and does nothing with them.
     */
    public static final View.OnClickListener sEmptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private ViewUtils() {

    }

    /**
     * isDestroyed exists only from API 17, so older devices are judged by null and isFinishing
     * alone.
     */
    public static boolean canBeUsed(Activity activity) {
        if (activity == null) {
            return false;
        } else if (activity.isFinishing()) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; e.g. 6 dips at density 2.625 gives
     * 15.75 + 0.5 = 16.25, so 16 pixels.
     */
    public static int dipsToPixels(Context context, float dips) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }

    /**
     * Tries the view's own context, then one level of ContextThemeWrapper base context, then the
     * first child recursively, and before API 28 the view's window read by reflection; returns
     * null when none yields an activity.
     */
    public static Activity findActivity(View child) {
        Context context = child.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        // Only the first child is followed at each level, so other branches are never searched.
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
            return findActivity(((ViewGroup) child).getChildAt(0));
        }
        // From API 28 the reflective fallback is skipped and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return null;
        }
        try {

            // The field comes from ViewReflection.getViewField, cached per class name; any
            // exception while getting or reading it is swallowed and leads to null.
            Object windowObj = ViewReflection.getViewField(child).get(child);
            if (windowObj instanceof Window) {
                Context activity = ((Window) windowObj).getContext();
                if (activity instanceof Activity) {
                    return (Activity) activity;
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        return null;
    }

    /**
     * Works only when the view's direct parent is a ViewRootImpl, meaning the view is a window's
     * root; the Rect held by its mWinFrame field is returned as is. Otherwise, or on any
     * exception, it returns null.
     */
    public static Rect getDecorViewWinFrame(View child) {
        final ViewParent parent = child.getParent();
        if (parent != null && ViewReflection.isViewRootImpl(parent.getClass())) {
            try {
                Object winFrameObject = ViewReflection.getWinFrameField().get(parent);
                if (winFrameObject instanceof Rect) {
                    return (Rect) winFrameObject;
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        return null;
    }

    /**
     * Reads the WindowManager's global list of root views by reflection and returns true if any of
     * them has window focus. It returns false when the list is missing, none is focused, or a
     * non-reflection exception occurs.
     */
    public static boolean hasAppWindowFocus(Context context) {
        if (mReflectionFailed) {
            return true;
        }
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        try {
            Object viewsObj = WindowReflection.getGlobalField().get(wm);
            if (viewsObj == null) {
                return false;
            }
            List<Object> views = WindowReflection.getViews(viewsObj);
            if (views == null) {
                return false;
            }
            // Walks a copy of the list, so the loop works on a stable snapshot.
            views = new ArrayList<>(views);
            for (int i = 0; i < views.size(); ++i) {
                Object view = views.get(i);
                if ((view instanceof View) && ((View) view).hasWindowFocus()) {
                    return true;
                }
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "hasAppWindowFocus() method failed", e);
            // Only reflection errors set the flag; other exceptions are logged and return false,
            // and the next call tries again.
            if (ReflectUtils.isReflectionError(e)) {
                mReflectionFailed = true;
            }
        }
        return false;
    }

    /**
     * Only a ColorDrawable background is judged, and it is solid only at alpha 255; any other
     * drawable, or no background, yields defaultValue.
     */
    public static boolean hasSolidBackground(View child, boolean defaultValue) {
        Drawable background = child.getBackground();
        if (!(background instanceof ColorDrawable)) {
            return defaultValue;
        }
        return ((ColorDrawable) background).getAlpha() == 255;
    }

    @SuppressWarnings("deprecation")
    public static boolean isAttachedToWindowSafe(View view) {
        // isAttachedToWindow is available from API 19; before that the view is assumed attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public static boolean isLaidOutSafe(View view, boolean defaultValue) {
        // Before API 19 the layout state cannot be queried, so the caller's default is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isLaidOut();
        }
        return defaultValue;
    }

    /**
     * Treats the keyboard as shown when the visible frame is more than 10% shorter than the
     * display; e.g. heightPixels 2000 and frame height 1700 gives 300 > 200, so true.
     */
    public static boolean isSoftKeyboardShown(DisplayMetrics displayMetrics, Rect displayFrame) {
        // Heuristics
        final int minDiffPercents = 10;
        return displayMetrics.heightPixels - displayFrame.height() >
                displayMetrics.heightPixels * minDiffPercents / (float) 100;
    }

    /**
     * Depth-first pre-order search that tests the root before its children, in child index order;
     * returns the first view the filter accepts, or null.
     */
    public static View getView(View root, DirectoryFilter<View> filter) {
        if (root == null) {
            return null;
        } else if (filter.accept(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)root;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View foundChild = getView(viewGroup.getChildAt(i), filter);
                if (foundChild != null) {
                    return foundChild;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first order as getView, matching with isInstance so subclasses of viewType also
     * match; the unchecked casts hold because isInstance was checked.
     */
    public static <T extends View> T getViewOfType(View root, Class<T> viewType) {
        if (root == null) {
            return null;
        }

        if (viewType.isInstance(root)) {
            return (T)root;
        }

        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)root).getChildCount(); ++i) {
                View foundChild = getViewOfType(((ViewGroup)root).getChildAt(i), viewType);
                if (foundChild != null) {
                    return (T)foundChild;
                }
            }
        }
        return null;
    }

    /**
     * setImageAlpha exists from API 16; older devices use ImageView.setAlpha(int), and both take 0
     * to 255.
     */
    public static void setImageViewAlpha(ImageView imageView, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setImageAlpha(alpha);
        } else {
            imageView.setAlpha(alpha);
        }
    }

    public static String getText(TextView textView) {
        return getText(textView, null);
    }

    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Converts the CharSequence to a String; defaultValue covers a null view or null text, and the
     * one-argument overload passes null.
     */
    public static String getText(TextView textView, String defaultValue) {
        if (textView != null && textView.getText() != null) {
            return textView.getText().toString();
        }

        return defaultValue;
    }

    /**
     * Caches reflective lookups in static fields, so each Field or Class is searched for once per
     * key.
     */
    public static class ViewReflection {
        /**
         * Keyed by the view's runtime class name; each value is the field read by findActivity to
         * reach the view's window.
         */
        private static final HashMap<String, Field> fieldCache = new HashMap<>();
        private static Field winFrameField;
        private static Class viewRootImplClass;

        static boolean isViewRootImpl(Class viewClass) {
            // Compares by name, so the ViewRootImpl class does not need to be loaded for the
            // check.
            return "android.view.ViewRootImpl".equals(viewClass.getName());
        }

        private static Field findWindowField(View v) throws ClassNotFoundException, NoSuchFieldException {
            // setAccessible lets the field be read whatever its declared access.
            final Field field = ReflectUtils.getDeclaredField(v.getClass(), "mWindow");
            field.setAccessible(true);
            return field;
        }

        public static Field getViewField(View v) throws ClassNotFoundException, NoSuchFieldException {
            final String className = v.getClass().getName();
            Field field = fieldCache.get(className);
            if (field != null) {
                return field;
            }

            // A DecorView is read through its mWindow field; any other class goes to
            // ReflectUtils.getOuterInstanceField.
            if ("com.android.internal.policy.DecorView".equals(className)) {
                field = findWindowField(v);
            } else {
                field = ReflectUtils.getOuterInstanceField(v);
            }

            // Cached only after a lookup that did not throw; a throwing lookup leaves no entry, so
            // the next call searches again.
            fieldCache.put(className, field);
            return field;
        }

        static Field getWinFrameField() throws ClassNotFoundException, NoSuchFieldException {
            // Looked up lazily; if the lookup throws, the field stays null and the next call
            // retries.
            if (winFrameField == null) {
                winFrameField = ReflectUtils.getDeclaredField(getViewRootImplClass(), "mWinFrame");
                winFrameField.setAccessible(true);
            }
            return winFrameField;
        }

        static Class getViewRootImplClass() throws ClassNotFoundException {
            if (viewRootImplClass == null) {
                viewRootImplClass = Class.forName("android.view.ViewRootImpl");
            }
            return viewRootImplClass;
        }
    }

    /**
     * A list of exactly one point is drawn with drawPoint at that point; any other size, including
     * empty, draws the given Path as is.
     */
    public static void drawPath(Path fpPath, ArrayList<PointF> pathPointList, Canvas canvas, Paint fpPaint)
    {
        if(pathPointList.size() == 1)
        {
            canvas.drawPoint(pathPointList.get(0).x, pathPointList.get(0).y, fpPaint);
        }
        else
        {
            canvas.drawPath(fpPath, fpPaint);
        }
    }

    /**
     * Same choice as the overload above, but the point or path comes from the DrawnPath scaled by
     * pathScaleFactor.
     */
    public static void drawPath(DrawnPath currPath, int pathScaleFactor, Canvas canvas, Paint fpPaint)
    {
        if(currPath.points.size() == 1)
        {
            PointF pathPoint = currPath.getScaledPoint(0, pathScaleFactor);
            canvas.drawPoint(pathPoint.x, pathPoint.y, fpPaint);
        }
        else
        {
            Path path = currPath.getScaledPath(pathScaleFactor);
            canvas.drawPath(path, fpPaint);
        }
    }
}
