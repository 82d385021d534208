package in.dortarix.godel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.galtatia.R;

/**
 * FrameLayout with a content panel that slides in and out under a rotating arrow. A back key press
 * collapses the panel while it is open.
 */
public class OnScreenDisplay$View extends FrameLayout {

    private ImageView arrowView;
    private View contentView;
    // Fallback height used when the content view has not been measured yet
    private int defaultHeight = 1000;
    private View extraView;
    private ExpandCallback animationListener;
    private TransitionDrawable transition;


    public OnScreenDisplay$View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScreenDisplay$View(Context context) {
        super(context);
    }

    /**
     * The arrow turns 0→180 degrees on expand and 180→0 on collapse. It takes 250 ms, the same as
     * the panel slide.
     */
    private void setExpanded(final boolean expanded) {
        if(expanded) {
            rotateView(0, 180, 250, arrowView);
        } else {
            rotateView(180, 0, 250, arrowView);
        }
        // Only API 15 and above animate. Older versions just toggle visibility, with no
        // ExpandCallback calls and no transition change.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            final int collapsedHeight = getResources().getDimensionPixelSize(R.dimen.osd_collapsed_height);
            int expandedHeight = contentView.getHeight();
            // A height of 0 means the panel has not been laid out yet. Without the fallback, a
            // collapse would move it to y = 0 instead of off the top.
            if(expandedHeight == 0) {
                expandedHeight = defaultHeight;
            }
            contentView.clearAnimation();
            // On expand, the panel's top moves to the collapsed strip height and it fades in. On
            // collapse, it moves to minus its own height, above the top edge, and fades out.
            contentView.animate().y(expanded ? collapsedHeight : -1*expandedHeight)
                    .alpha(expanded ? 1 : 0).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if(animationListener != null) {
                        animationListener.onExpandStart(expanded);
                    }
                    // On expand, the views are shown at the start so the slide-in is visible. On
                    // collapse, they are hidden only in onAnimationEnd so the slide-out stays
                    // visible.
                    if(expanded) {
                        transition.startTransition(250);
                        contentView.setVisibility(VISIBLE);
                        if(extraView != null) {
                            extraView.setVisibility(VISIBLE);
                        }
                    } else {
                        transition.reverseTransition(250);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(animationListener != null) {
                        animationListener.onExpandEnd(expanded);
                    }
                    if(!expanded) {
                        contentView.setVisibility(GONE);
                        if (extraView != null) {
                            extraView.setVisibility(GONE);
                        }
                        // This returns the drawable to its first layer so the next expand starts
                        // from the same state.
                        transition.resetTransition();
                    }
                }
            });
        } else {
            contentView.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    /**
     * This stays true until a collapse animation has ended, because GONE is set only then.
     */
    private boolean isExpanded() {
        return contentView != null && contentView.getVisibility() == VISIBLE;
    }
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean consumed = false;
            // Only ACTION_DOWN is consumed. The matching ACTION_UP passes on.
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isExpanded()) {
                setExpanded(false);
                consumed = true;
            }
            return consumed;
        }
    };

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Pre-IME dispatch lets back collapse the panel before an open input method takes the key.
        return keyListener.onKey(this, event.getKeyCode(), event) || super.dispatchKeyEventPreIme(event);
    }

    /**
     * Collapses the panel when it is open; true when the back press was used for that.
     */
    public boolean handledBackPressed() {
        if (isExpanded()) {
            setExpanded(false);
            return true;
        }
        return false;
    }

    public void rotateView(float startAngle, float endAngle, int duration, View v) {
        RotateAnimation rotate=new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(duration);
        rotate.setFillEnabled(true);
        // Fill-after keeps the arrow at its end angle. Without it, the arrow would snap back when
        // the animation ends.
        rotate.setFillAfter(true);
        v.startAnimation(rotate);
    }

    public void setAnimationListener(ExpandCallback animationListener) {
        this.animationListener = animationListener;
    }

    public interface ExpandCallback {
        public void onExpandStart(boolean expanded);
        public void onExpandEnd(boolean expanded);
    }

}
