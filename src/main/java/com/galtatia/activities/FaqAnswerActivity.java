/*
 * Shows one FAQ question and its answer, then builds extra link and button views from a list of
 * UiElement objects passed in the launching intent. Each element's type picks its container and
 * its action type picks both its icon and its click handler: dial a number, compose an email, open
 * a URI, or open the help chat in a web view via a POST request. onCreate binds views first, then
 * fills them from the intent, then wires the back button. This order matters because the later
 * steps use fields the earlier ones assign. A fixed WhatsApp button and a fixed email button are
 * also wired; the email button looks up its address in the same element list.
 */
package com.galtatia.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fr.settings.AppSettings;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.faq.UiElement;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.util.ViewUtils;

import java.util.List;

public class FaqAnswerActivity extends ProjectActivity implements View.OnClickListener {

    private static final String TAG = FaqAnswerActivity.class.getSimpleName();
    private String ans, ques, contact_no;
    private TextView text_ans,text_title,text_ques;
    private LinearLayout button_back,linear_ui_elements,linear_ui_button_elements,linear_ui_buttons;
    private Toolbar toolbar;
    /**
     * Filled from the intent; used both to build the dynamic views and to find an address for the
     * fixed email button.
     */
    private List<UiElement> ui_elements;
    private CoordinatorLayout container;
    private Toast toast;



    /**
     * Elements whose type is null are skipped without a log entry. Types other than "link" and
     * "button" are logged and skipped. Type matching is case-sensitive here, unlike action
     * matching.
     */
    private void createUiElements(List<UiElement> uiElements) {
        for (UiElement element: uiElements) {
            if(element.getUi_element_type()!=null) {
                switch (element.getUi_element_type()) {
                    case "link":
                        TextView textView = getTextViewForUiElement(element);
                        linear_ui_elements.addView(textView);
                        // The listener is attached after the view is added. For an action type
                        // that setClickActionForUiElement does not handle, the view stays
                        // unclickable.
                        setClickActionForUiElement(textView,element);
                        break;
                    case "button":
                        View button = getButtonForUiElement(element);
                        linear_ui_button_elements.addView(button);
                        setClickActionForUiElement(button,element);
                        break;
                    default:
                        LogUtils.warn(TAG, "createUiElements: No specified log tag"+element.toString());
                }
            }
        }

    }

    private View getButtonForUiElement(UiElement element) {
        // The inflated layout must keep the icon as child 0 and the label as child 1, because both
        // are cast by index below.
        LinearLayout button = (LinearLayout)getLayoutInflater().inflate(R.layout.linear_faq_button,null);
        button.setLayoutParams(getLayoutParams(false));
        ((TextView)button.getChildAt(1)).setText(element.getLabel());
        // Action types are lowercased, so "Email" and "EMAIL" both match. A null action type
        // throws here and aborts the whole createUiElements loop.
        switch (element.getAction_type().toLowerCase()){
            case "dialer":
                ((ImageView) button.getChildAt(0)).setImageResource(R.drawable.ic_call_us);
                break;
            case "email":
                ((ImageView) button.getChildAt(0)).setImageResource(R.drawable.ic_email_new);
                break;
            case "chat":
                ((ImageView) button.getChildAt(0)).setImageResource(R.drawable.ic_chat);
                break;
            case "screen":
                ((ImageView) button.getChildAt(0)).setImageResource(R.drawable.ic_info);
                break;
            // Unknown action types share the "screen" info icon, but setClickActionForUiElement
            // gives them no click handler.
            default:
                ((ImageView) button.getChildAt(0)).setImageResource(R.drawable.ic_info);
        }
        return button;
    }

    private void getDataFromIntent() {

        ans = getIntent().getStringExtra("answer");
        ques = getIntent().getStringExtra("question");
        // This is null when the extra is absent, which is why defaultConfigurations checks it
        // before building views.
        ui_elements = getIntent().getParcelableArrayListExtra("ui_elements");

    }

    private LinearLayout.LayoutParams getLayoutParams(boolean applyWeight){
        // Buttons (applyWeight false) get a fixed height from Util.dp2px(this, 55) and links wrap
        // their text; the weight of 1.0 is applied in both cases.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                applyWeight?LinearLayout.LayoutParams.WRAP_CONTENT:Util.dp2px(this,55),
                1.0f);
        layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    private TextView getTextViewForUiElement(UiElement element) {
        TextView textView= new TextView(this);
        // LinkMovementMethod lets any link spans in the label respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(element.getLabel());
        textView.setLayoutParams(getLayoutParams(true));
        // The flag is OR-ed with the current flags so existing paint flags are kept.
        textView.setPaintFlags(textView.getPaintFlags() | 8);
        textView.setAllCaps(true);
        //change color
        textView.setTextColor(getResources().getColor(R.color.button_add_normal));
        // Padding is given in raw pixels, not dp.
        textView.setPadding(0, 8, 8, 0);

        return textView;
    }

    private void openChatWindow(String intent) {
        Customer customerData = Util.getCustomer(this);
        // Without a stored customer, details stays empty and the URL carries "&details=" with no
        // value.
        String customerDetails = "";
        if (customerData != null) {
            // Each value is URI-encoded, so commas and colons inside values are escaped (a comma
            // becomes %2C) and cannot be confused with the separators. Example: name "Ann Lee"
            // becomes "name:Ann%20Lee,...".
            customerDetails = "name:" + Uri.encode(customerData.getName()) + ",email:" + Uri.encode(customerData.getEmail()) + ",phone:" + Uri.encode(customerData.getPhone_no());
        }

        // The context part is added only for a non-empty intent. Example: intent "refund" with
        // question "Where is my money?" appends
        // "&context=text:Where%20is%20my%20money%3F,intent:refund".
        String chatUrl =Constants.ENDPOINT_GALTATIA_CHAT()+"&details="+customerDetails +
                (intent==null||intent.isEmpty()?"":"&context=text:"+Uri.encode(ques)+",intent:"+Uri.encode(intent)) ;

         Navigator.activityGaltatiaWebViewUsingPostRequest(this,chatUrl,getString(R.string.title_help_support), GaltatiaWebViewActivity.HTTP_METHOD_POST);
    }


    private void sendEMail(String emailId) {
        final String divider = "\n";

        String subject = "";
        String text = "";

        Gson gson = new Gson();
        String savedUserJSON = AppSettings.getValue(this, "PREF_USER_DATA", "");
        // The saved JSON defaults to an empty string, which Gson turns into null, so savedUser
        // must be null-checked before use.
        Customer savedUser = gson.fromJson(savedUserJSON, Customer.class);

        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailId, null));
        subject = "[Android] Feedback";
        if (savedUser != null) {
            subject += " Email: " + savedUser.getEmail() + " Mobile: " + savedUser.getPhone_no();
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // If getPackageInfo throws, the body stays empty or partial and the email is still
        // offered.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            text += "\n\n\n\nApp Version: " + pInfo.versionName + "; Android Version: " + Build.VERSION.RELEASE + "; Device Name: " + Util.getDeviceName() + divider;

            // The user's identity goes into the body only when logged in. The subject, however,
            // includes email and mobile whenever a saved user exists.
            if (SessionUtil.isUserLoggedIn(this) && savedUser != null) {
                text += "Name: " + savedUser.getName() + "; Email: " + savedUser.getEmail() + "; Mobile: " + savedUser.getPhone_no() + divider + divider;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
        LogUtils.verbose(TAG, " Device name " + Util.getDeviceName() );
    }


    /**
     * Each listener captures its own uiElement, so the action is read at click time. Action types
     * other than the four cases get no listener.
     */
    private void setClickActionForUiElement(View view, UiElement uiElement) {
        switch (uiElement.getAction_type().toLowerCase()) {
            case "dialer":
                view.setOnClickListener((v) -> {
                    if (Util.isValidPhoneNumber(uiElement.getAction())) {
                        // ACTION_DIAL only pre-fills the dialer and does not place the call.
                        Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + uiElement.getAction()));
                        startActivity(in);
                    } else {
                        ViewUtils.showSnackBar(container, "Service currently unavailable");
                    }
                });
                break;
            case "email":
                view.setOnClickListener((v) -> {
                    if (Util.isValidEmail(uiElement.getAction())) {
                        sendEMail(uiElement.getAction());
                    } else {
                        ViewUtils.showSnackBar(container, "Service currently unavailable");
                    }
                });
                break;
            case "screen":
                view.setOnClickListener((v) -> {
                    // Failures such as a malformed URI or no app able to open it are caught and
                    // ignored, so the tap simply does nothing.
                    try {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uiElement.getAction()));
                        startActivity(mIntent);
                    } catch (Exception e) {

                    }
                });
                break;
            case "chat":
                view.setOnClickListener((v) -> {
                    try {
                        openChatWindow(uiElement.getAction());
                    } catch (Exception e) {

                    }
                });
                break;

        }
    }

    /**
     * Must run before the rest of initializeViews, which looks up the back button and title inside
     * the toolbar assigned here.
     */
    private void setUpToolBar() {
        //setting up the tool bar
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(8.0f);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        // Runs after initializeViews, so the text views it fills are already bound.
        getDataFromIntent();
        FontUtils.setCustomFont(this, text_ans, "Light");
        text_title.setText(getResources().getString(R.string.title_help_support));
        text_ques.setText(ques);
        text_ans.setText(ans);
        if (ui_elements != null) {
            createUiElements(ui_elements);
        }
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        setUpToolBar();
        button_back = toolbar.findViewById(R.id.button_back);
        text_title= toolbar.findViewById(R.id.text_title);
        text_ques= Util.genericView(this, R.id.text_ques);
        text_ans= Util.genericView(this, R.id.text_ans);
        container = Util.genericView(this, R.id.container);
        linear_ui_elements = Util.genericView(this, R.id.linear_ui_link_elements);
        linear_ui_button_elements = Util.genericView(this, R.id.linear_ui_button_elements);
        linear_ui_buttons = Util.genericView(this, R.id.linear_ui_buttons);
        MaterialButton whatsapp= Util.genericView(this, R.id.btn_whatsapp_green_chat);
        // The email view is looked up inside linear_ui_buttons, so that container must hold
        // R.id.btn_email.
        LinearLayout email = (LinearLayout) linear_ui_buttons.findViewById(R.id.btn_email);
        whatsapp.setOnClickListener(v -> {
                    try {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.whatsapp_link)));
                        startActivity(mIntent);
                    } catch (Exception e) {
                        LogUtils.info(TAG, "Whatsapp unavailable");
                    }
                }
        );
        // Every element with action type "email" and a valid address calls sendEMail. Two such
        // elements open two choosers. The snackbar appears only when none matched or the list is
        // null.
        email.setOnClickListener(v->{
            boolean status = false;
            if (ui_elements != null) {
                for(UiElement uiElement: ui_elements ){
                    if(uiElement.getAction_type().toLowerCase().equals("email") && Util.isValidEmail(uiElement.getAction())) {
                        sendEMail(uiElement.getAction());
                        status = true;
                    }
                }
            }
            if(!status){
                ViewUtils.showSnackBar(container, "Service currently unavailable");
            }
        });
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        // The back button is the only view whose clicks route through onClick.
        button_back.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_answer);
        // The slide-in transition here is mirrored in reverse by onBackPressed.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        initializeViews();
        defaultConfigurations();
        setEventForViews();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Applied after creation, so this bold font is set once the views have been filled.
        FontUtils.setCustomFont(this,text_ques, "Bold");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only the first display, so returning from the dialer, email
        // or chat counts again.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_help_support));
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is set after finish so the exit uses the reverse slide of the entry.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            onBackPressed();
        }
    }






}
