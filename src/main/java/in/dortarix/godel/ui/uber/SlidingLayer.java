package in.dortarix.godel.ui.uber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layer that slides its content in over the activity from the edge it sticks to, and out again
 * (the overlay that UberManager shows the uber page in).
 */
public class SlidingLayer extends FrameLayout {

    /** Callbacks while the layer moves. */
    public interface OnInteractListener {
        void onOpen();

        void onClosed();

        void onOpened();

        void onClose();
    }

    /** Stick positions: right (default), left, top, bottom. */
    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;
    public static final int STICK_TO_TOP = -4;
    public static final int STICK_TO_BOTTOM = -5;

    private static final int DURATION_MILLIS = 250;
    private int stickTo = STICK_TO_RIGHT;
    private View content;
    private OnInteractListener listener;
    private boolean opened;

    public SlidingLayer(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setStickTo(int stickTo) {
        this.stickTo = stickTo;
    }

    public void setShadowDrawable(int resId) {
        Drawable shadow = getResources().getDrawable(resId, getContext().getTheme());
        setForeground(shadow);
    }

    public void setOnInteractListener(OnInteractListener listener) {
        this.listener = listener;
    }

    public View getContent() {
        return content;
    }

    /** Inflates layoutRes as the layer's content (root gives the layout params' parent type). */
    public void setContent(int layoutRes, View root) {
        removeAllViews();
        content = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(content);
    }

    /** Puts the layer over the activity's content. */
    public void attachToActivity(Activity activity) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup host = (ViewGroup) activity.findViewById(android.R.id.content);
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isOpened() {
        return opened;
    }

    /** Opens the layer when closed, closes it when open. */
    public void toggle() {
        final boolean open = !opened;
        opened = open;
        float offset = offscreenOffset();
        boolean horizontal = stickTo != STICK_TO_TOP && stickTo != STICK_TO_BOTTOM;
        if (open) {
            setVisibility(VISIBLE);
            if (horizontal) {
                setTranslationX(offset);
            } else {
                setTranslationY(offset);
            }
            if (listener != null) {
                listener.onOpen();
            }
        } else if (listener != null) {
            listener.onClose();
        }
        animate().translationX(horizontal && !open ? offset : 0).translationY(!horizontal && !open ? offset : 0)
                .setDuration(DURATION_MILLIS).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (open) {
                            if (listener != null) {
                                listener.onOpened();
                            }
                        } else {
                            setVisibility(GONE);
                            if (listener != null) {
                                listener.onClosed();
                            }
                        }
                    }
                });
    }

    private float offscreenOffset() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        switch (stickTo) {
            case STICK_TO_LEFT:
                return -width;
            case STICK_TO_TOP:
                return -height;
            case STICK_TO_BOTTOM:
                return height;
            default:
                return width;
        }
    }
}
