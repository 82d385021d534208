/*
 * Shows a centred one-field dialog that takes either an OTP or, in add-money mode, an amount, and
 * hands the typed text to a listener. A caller fills a Builder and calls buildDialog, which
 * creates the dialog and calls showDialog. showDialog binds the views and click handling, copies
 * the builder's settings into fields, styles the widgets and shows the dialog. onClick validates
 * the field against those copied settings. Apply and the close button end by calling the listener
 * and dismissing, while the cross only clears the field.
 */
package com.galtatia.dialogbox;

import com.galtatia.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PayTmOneTapDialog extends Dialog implements View.OnClickListener {

    private EditText edit_one_tap_code;
    private TextView text_apply, text_error, text_one_tap_title;
    private ImageView image_cross,image_one_tap;
    private PayTmOneTapDialogListener payTmOneTapDialogListener;
    private Context context;
    private int minAmount;
    private int colorIdTitle, colorIdAdd, brand;
    private RelativeLayout image_close, relativeLayout;
    private Animation anim_shake;
    private boolean isAddMoney;


    /**
     * The layout is loaded here so that findViewById works as soon as showDialog runs, before the
     * dialog is shown. The context is kept for the input method service, screen metrics, assets
     * and resources.
     */
    public PayTmOneTapDialog(@NonNull Context context) {
        super(context, R.style.CustomAlertDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.db_paytm_one_tap_payment);
        this.context = context;
    }


    // Brand whose action button uses the theme status bar colour
    private int BRAND = 13;

    /**
     * Hides the keyboard only when the view is attached to a window, because a null token has no
     * window to act on. HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
     */
    private void hideSoftInput(View v) {
        if (v != null && v.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // Text that is not a number counts as 0, so it is reported as an invalid amount.
    private float parseAmount(String text) {
        // Float.parseFloat accepts decimals such as "99.5", so fractional amounts reach the
        // minimum check in onClick unchanged.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sizes the window to 90% of the screen width at content height and centres it; on a 1080 px
     * wide screen the cast truncates 972.0 to 972. It then binds every widget that onClick and
     * showDialog touch and loads the shake animation, so it must run before either of them.
     */
    private void initializeViews() {
        if (getWindow() != null) {
            Window window = getWindow();
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.90);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.CENTER);
            // Keeps the keyboard up while the dialog has focus, and the requestFocus below makes
            // the field receive the typing.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        edit_one_tap_code = findViewById(R.id.edit_one_tap_code);
        text_one_tap_title = findViewById(R.id.text_one_tap_title);
        text_apply = findViewById(R.id.text_apply);
        text_error = findViewById(R.id.text_error);
        image_cross = findViewById(R.id.image_cross);
        image_one_tap = findViewById(R.id.image_one_tap);
        image_close = findViewById(R.id.image_close);
        relativeLayout = findViewById(R.id.relativeLayout);
        anim_shake = AnimationUtils.loadAnimation(context,R.anim.shake);
        edit_one_tap_code.requestFocus();
    }

    private void setEventForViews() {
        text_apply.setOnClickListener(this);
        image_close.setOnClickListener(this);
        image_cross.setOnClickListener(this);
    }

    /**
     * Apply runs its checks in order: empty text, then, only in add-money mode, a value that
     * parses to 0, then one below minAmount. The first check that fails writes its message to
     * text_error and shakes the layout, and the dialog stays open. In OTP mode any non-empty text
     * passes. With minAmount 100, "" and "x" both ask for a valid amount, "50" asks for Rs. 100 or
     * more, and "150" passes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_apply) {
                if (edit_one_tap_code.getText().toString().isEmpty()){
                    if (isAddMoney) {
                        text_error.setText("Please enter valid" + " amount");
                    }
                    else{
                        text_error.setText("Please enter valid" + " OTP");
                    }
                    relativeLayout.startAnimation(anim_shake);
                }
                else if (isAddMoney && parseAmount(edit_one_tap_code.getText().toString())==0){
                    text_error.setText("Please enter valid" + " amount");
                    relativeLayout.startAnimation(anim_shake);
                }
                else if (isAddMoney && parseAmount(edit_one_tap_code.getText().toString())<minAmount){
                    text_error.setText("Please add Rs. "+minAmount+" or more.");
                    relativeLayout.startAnimation(anim_shake);
                }
                else{
                    // Disabling apply before the dismiss keeps a quick second tap from reaching
                    // the listener again.
                    text_apply.setEnabled(false);
                    text_error.setText("");
                    hideSoftInput(v);
                    // The listener gets the raw field text, not the parsed number, and it must
                    // have been set on the builder because it is called here without a null check.
                    payTmOneTapDialogListener.onPositiveActionAlert(edit_one_tap_code.getText().toString());
                    dismiss();
                }
        } else if (id == R.id.image_close) {
                // Close reports a negative action whatever the field holds. Because showDialog
                // calls setCancelable(false), back and outside touches do not cancel the dialog.
                hideSoftInput(v);
                payTmOneTapDialogListener.onNegativeActionAlert();
                dismiss();
        } else if (id == R.id.image_cross) {
                edit_one_tap_code.setText("");
        }
    }


    /**
     * Settings are read from the builder once, here, so changing the builder afterwards has no
     * effect on the open dialog. Views are bound first because every later step writes to them.
     */
    public void showDialog(Builder builder) {
        initializeViews();

        setEventForViews();

        setCancelable(false);

        payTmOneTapDialogListener = builder.payTmOneTapDialogListener;

        colorIdTitle = builder.colorIdTitle;
        colorIdAdd = builder.colorIdAdd;
        brand = builder.brand;
        isAddMoney = builder.isAddMoney;
        minAmount = builder.minAmount;

        // In add-money mode the header image becomes the rupee icon; otherwise the layout's own
        // image stays.
        if (isAddMoney)
            image_one_tap.setImageResource(R.drawable.ic_rupee1);

        // A null title, hint or button label keeps the text the layout defines.
        if (builder.dialogTitle != null) {
            text_one_tap_title.setText(builder.dialogTitle);
        }
        if (builder.dialogHint != null) {
            edit_one_tap_code.setHint(builder.dialogHint);
        }

        if (builder.buttonText != null) {
            text_apply.setText(builder.buttonText);
        }

        // The title font is looked up under the assets "fonts/" folder, while the three font
        // values below are used as full asset paths. A font that fails to load is logged, and the
        // widget keeps its current typeface.
        if (builder.fontTitle != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + builder.fontTitle);
                text_one_tap_title.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.fontAdd != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), builder.fontAdd);
                text_apply.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.fontHint != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), builder.fontHint);
                edit_one_tap_code.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (builder.fontError != null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), builder.fontError);
                text_error.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Zero means no colour was set. Any other value goes to setTextColor as a colour int, not
        // as a resource id.
        if (colorIdTitle != 0) {
            colorIdTitle = builder.colorIdTitle;
            text_one_tap_title.setTextColor(colorIdTitle);
        }

        if (colorIdAdd != 0) {
            colorIdAdd = builder.colorIdAdd;
            text_apply.setTextColor(colorIdAdd);
        }
        // This check runs after the custom apply colour, so brand 13 overrides
        // setPositiveActionButtonColor.
        if (builder.brand == BRAND)
            text_apply.setTextColor(context.getResources().getColor(R.color.theme_status_bar));


        // This is the same instance that buildDialog created and that is running this method, so
        // the dialog shows itself.
        builder.payTmOneTapDialog.show();
    }

    /**
     * Holds the settings for one dialog, and they must all be set before buildDialog, which
     * creates the dialog and shows it in the same call. Unset strings stay null, which keeps the
     * layout defaults. Unset ints stay 0, so minAmount 0 lets any positive amount pass.
     */
    public static class Builder {

        private int minAmount;
        private String buttonText;
        private String dialogHint;
        private String fontTitle;
        private int brand;
        private boolean isAddMoney;
        private String fontAdd;
        private String fontError;
        private String fontHint;
        private String dialogTitle;
        private PayTmOneTapDialogListener payTmOneTapDialogListener;
        private PayTmOneTapDialog payTmOneTapDialog;
        private int colorIdTitle;
        private int colorIdAdd;

        public void buildDialog(@NonNull Context context) {
            payTmOneTapDialog = new PayTmOneTapDialog(context);
            payTmOneTapDialog.showDialog(this);
        }

        public Builder setAddMoney(Boolean addMoney) {
            this.isAddMoney = addMoney;
            return this;
        }
        public Builder setBrand(int brand) {
            this.brand = brand;
            return this;
        }

        public Builder setErrorTextFont(String fontError) {
            this.fontError = fontError;
            return this;
        }

        public Builder setHint(String dialogHint) {
            this.dialogHint = dialogHint;
            return this;
        }

        public Builder setHintTextFont(String fontHint) {
            this.fontHint = fontHint;
            return this;
        }

        public Builder setMinAmount(int minAmount){
            this.minAmount = minAmount;
            return this;
        }

        public Builder setPayTmOneTapDialogListener(PayTmOneTapDialogListener dialogListener) {
            this.payTmOneTapDialogListener = dialogListener;
            return this;
        }

        public Builder setPositiveActionButtonColor(int colorIdAdd) {
            this.colorIdAdd = colorIdAdd;
            return this;
        }

        public Builder setPositiveActionButtonFont(String fontAdd) {
            this.fontAdd = fontAdd;
            return this;
        }

        public Builder setTextPositiveAction(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Builder setTitleTextColor(int colorIdTitle) {
            this.colorIdTitle = colorIdTitle;
            return this;
        }

        public Builder setTitleTextFont(String fontTitle) {
            this.fontTitle = fontTitle;
            return this;
        }

    }

    /**
     * onPositiveActionAlert gets the field text only after it passes validation, just before the
     * dismiss. onNegativeActionAlert is called only by the close button.
     */
    public interface PayTmOneTapDialogListener {
        void onPositiveActionAlert(String value);

        void onNegativeActionAlert();
    }
}
