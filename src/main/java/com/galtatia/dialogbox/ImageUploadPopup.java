/*
 * Shows a full-width popup anchored to the bottom of the screen that offers camera and gallery
 * choices, an optional skip link and, when a bitmap is supplied, a preview with a remove control.
 * The nested Builder records the settings; buildDialog creates the popup and passes the Builder to
 * showDialog, which sizes the window, finds the views, wires clicks, applies the settings and
 * shows it. Each click reports one of four choices to the ImageUploadPopupListener and then
 * dismisses the popup.
 */
package com.galtatia.dialogbox;

import com.galtatia.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Uses the PopupDialog style, plus the fade window animation set in initializeViews.
 */
public class ImageUploadPopup extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageUploadPopupListener imageUploadPopupListener;
    private TextView text_image_upload, text_camera, text_gallery, text_skip;
    private ImageView image_upload, image_remove;
    private LinearLayout linear_camera, linear_gallery;
    /**
     * Whether the skip link is made visible; set from the Builder, with a null Boolean read as
     * false.
     */
    private boolean skip;
    private int brand, colorIdAdd, colorIdCancel;
    private ImageUploadPopup imageUploadPopup;
    private int BRAND = 13;

    private String message;
    /**
     * Selected image; when non-null the preview and the remove control are made visible.
     */
    private Bitmap bitmap;

    /**
     * Only removes the window title and sets the layout; window size, position and views are set
     * up later in showDialog.
     */
    public ImageUploadPopup(Context context) {
        super(context, R.style.PopupDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.db_popup_image_upload);
        this.context = context;
    }

    /**
     * Applies the popup's own message, skip and bitmap fields to the views; with a bitmap the
     * heading has "Upload" replaced by "Change", so "Upload Photo" reads "Change Photo".
     */
    private void defaultConfiguration() {
        if (message != null) {
            text_image_upload.setText(message);
        }
        if (skip) {
            text_skip.setVisibility(View.VISIBLE);
        }
        if (bitmap != null) {
            image_upload.setVisibility(View.VISIBLE);
            image_remove.setVisibility(View.VISIBLE);
            image_upload.setImageBitmap(bitmap);
            // replace is case-sensitive and swaps every occurrence; a heading without "Upload" is
            // left as it is.
            text_image_upload.setText(text_image_upload.getText().toString().replace("Upload", "Change"));
        }
    }

    /**
     * Runs before the rest of showDialog, since it fills the view fields that defaultConfiguration
     * and setEventForViews use.
     */
    private void initializeViews() {
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = getWindow();
            window.setWindowAnimations(R.style.dialog_animation_fade);
            lp.copyFrom(window.getAttributes());
            //This makes the dialog take up the full width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Anchors the window to the bottom edge; with MATCH_PARENT width it spans the screen
            // from side to side.
            window.setGravity(Gravity.BOTTOM);
        }
        text_image_upload = (TextView) findViewById(R.id.text_image_upload);
        text_camera = (TextView) findViewById(R.id.text_camera);
        text_gallery = (TextView) findViewById(R.id.text_gallery);
        text_skip = (TextView) findViewById(R.id.text_skip);
        text_gallery = (TextView) findViewById(R.id.text_gallery);
        image_upload = (ImageView) findViewById(R.id.image_upload);
        image_remove = (ImageView) findViewById(R.id.image_remove);
        linear_camera = (LinearLayout) findViewById(R.id.linear_camera);
        linear_gallery = (LinearLayout) findViewById(R.id.linear_gallery);
    }

    private void setEventForViews() {
        linear_gallery.setOnClickListener(this);
        linear_camera.setOnClickListener(this);
        image_remove.setOnClickListener(this);
        text_skip.setOnClickListener(this);
    }

    /**
     * Camera and gallery taps come from the surrounding layouts rather than the text views, so the
     * whole row responds to a tap.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.linear_camera) {
            imageUploadPopupListener.onCamera();
        } else if (id == R.id.linear_gallery) {
            imageUploadPopupListener.inGallery();
        } else if (id == R.id.image_remove) {
            imageUploadPopupListener.remove();
        } else if (id == R.id.text_skip) {
            imageUploadPopupListener.skipUpload();
        }
        // Closes the popup after whichever callback ran, so the listener is notified before
        // dismissal.
        dismiss();
    }

    public void showDialog(Builder builder) {
        imageUploadPopupListener = builder.imageUploadPopupListener;
        initializeViews();
        defaultConfiguration();
        setEventForViews();

        // Setting variables
        skip = builder.skip != null && builder.skip;
        bitmap = builder.bitmap;
        if (skip) {
            text_skip.setVisibility(View.VISIBLE);
        }

        if (bitmap != null) {
            image_upload.setVisibility(View.VISIBLE);
            image_remove.setVisibility(View.VISIBLE);
            image_upload.setImageBitmap(bitmap);
            // The "Upload" to "Change" swap runs on the current heading, but a Builder title set
            // below replaces the heading afterwards, so a custom title is shown unchanged.
            text_image_upload.setText(text_image_upload.getText().toString().replace("Upload", "Change"));
        }

        // The positive-action text goes to the gallery choice and the negative-action text goes to
        // the camera choice.
        if (builder.add != null) {
            text_gallery.setText(builder.add);
        }
        if (builder.cancel != null) {
            text_camera.setText(builder.cancel);
        }
        if (builder.title != null) {
            text_image_upload.setText(builder.title);
        }
        // Zero means no colour was chosen; otherwise the value is kept in the field and applied to
        // the gallery label.
        if (builder.colorIdAdd != 0) {
            colorIdAdd = builder.colorIdAdd;
            text_gallery.setTextColor(colorIdAdd);
        }
        if (builder.colorIdCancel != 0) {
            colorIdCancel = builder.colorIdCancel;
            text_camera.setTextColor(colorIdCancel);
        }

        // Fonts are asset paths; a load failure is printed and that label keeps its existing
        // typeface.
        if (builder.fontTitle != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontTitle);
                text_image_upload.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.fontAdd != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontAdd);
                text_gallery.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.fontCancel != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontCancel);
                text_camera.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (builder.fontSkip != null) {
            try {
                Typeface type = Typeface.createFromAsset(context.getAssets(), builder.fontSkip);
                text_skip.setTypeface(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the colour steps above, so a matching brand overrides both chosen button
        // colours.
        if (builder.brand == BRAND) {
            text_gallery.setTextColor(context.getResources().getColor(R.color.theme_status_bar));
            text_camera.setTextColor(context.getResources().getColor(R.color.theme_status_bar));
        }

        builder.imageUploadPopup.show();
    }


    /**
     * Callbacks, one for each clickable control; each one runs before the popup is dismissed.
     */
    public interface ImageUploadPopupListener {
        void skipUpload();

        void onCamera();

        void inGallery();

        void remove();
    }

    /**
     * Records optional settings; each setter returns the Builder for chaining, and values left
     * unset keep the layout defaults.
     */
    public static class Builder {

        private ImageUploadPopupListener imageUploadPopupListener;
        private String title;
        private String add;
        private String cancel, fontAdd,
                fontCancel, fontTitle, fontSkip;
        private Boolean skip;
        private int colorIdAdd, colorIdCancel, brand;
        private ImageUploadPopup imageUploadPopup;
        private Bitmap bitmap;

        /**
         * Creates a new popup each time and shows it with this Builder's current values.
         */
        public void buildDialog(Context context) {
            imageUploadPopup = new ImageUploadPopup(context);
            imageUploadPopup.showDialog(this);
        }

        public Builder setImageUploadPopupListener(ImageUploadPopupListener alertDialogActionListener) {
            this.imageUploadPopupListener = alertDialogActionListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBrand(int brand) {
            this.brand = brand;
            return this;
        }

        public Builder setSkip(Boolean skip) {
            this.skip = skip;
            return this;
        }

        public Builder setTextPositiveAction(String add) {
            this.add = add;
            return this;
        }

        /**
         * A non-null bitmap turns on the preview, the remove control and the "Change" wording.
         */
        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setTextNegativeAction(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setTitleTextFont(String font) {
            this.fontTitle = font;
            return this;
        }

        public Builder setPositiveActionButtonFont(String font) {
            this.fontAdd = font;
            return this;
        }

        public Builder setNegativeActionButtonFont(String font) {
            this.fontCancel = font;
            return this;
        }

        public Builder setPositiveActionButtonColor(int color) {
            this.colorIdAdd = color;
            return this;
        }

        public Builder setNegativeActionButtonColor(int color) {
            this.colorIdCancel = color;
            return this;
        }

        public Builder setSkipButtonFont(String font) {
            this.fontSkip = font;
            return this;
        }

    }
}
