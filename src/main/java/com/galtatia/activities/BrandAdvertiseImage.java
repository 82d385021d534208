/*
 * Shows a remote image from a URL in a centered, wrap-content dialog that closes when the close
 * area is tapped. The constructor inflates the layout and stores the URL and listener. onCreate
 * then sizes and animates the window, finds the views, starts the Fresco image load and wires the
 * close click. A close tap calls the listener's onClose when a listener was given, then dismisses
 * the dialog.
 */
package com.galtatia.activities;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;


public class BrandAdvertiseImage extends Dialog implements View.OnClickListener {

    private BrandAdvertiseImageListener mListener;
    private Context mContext;
    private String imageUrl;
    private Resources res;
    private LinearLayout linearClose;
    private SimpleDraweeView imageView;

    public interface BrandAdvertiseImageListener {
        void onClose();
    }

    /**
     * requestWindowFeature must come before setContentView; running both here means the views are
     * already inflated when onCreate looks them up.
     */
    public BrandAdvertiseImage(final Context context, String imageUrl, BrandAdvertiseImageListener mListener) {
        super(context, R.style.AdvertisementImageDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_advertise_image);
        mContext = context;
        res = context.getResources();
        this.mListener = mListener;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Copying the current attributes first means only the animation and size change.
        wmlp.copyFrom(window.getAttributes());
        wmlp.windowAnimations = R.style.anim_advert_dialog;
        wmlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
        window.setGravity(Gravity.CENTER);

        initializeViews();
        defaultConfiguration();
        setEventForViews();
    }


    private void setEventForViews() {
        linearClose.setOnClickListener(this);
    }

    private void initializeViews() {
        linearClose = (LinearLayout) findViewById(R.id.linearClose);
        imageView = (SimpleDraweeView)findViewById(R.id.imageView);
    }

    private void defaultConfiguration() {

        // Progressive rendering lets the image appear in stages while it downloads.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setProgressiveRenderingEnabled(true).setProgressiveRenderingEnabled(true).build();
        // setOldController passes the view's previous controller so Fresco can reuse it.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(imageView.getController()).build();
        imageView.setController(controller);
    }

    @Override
    public void onClick(View view) {
        // Only linearClose gets this listener; the callback is optional, and dismiss runs after it
        // in either case.
        switch (view.getId()) {
            case R.id.linearClose:
                if(mListener != null) {
                    mListener.onClose();
                }
                break;
        }
        dismiss();
    }
}
