/*
 * Shows a bulk-order screen with a banner image, a phone number to call and a button that leads to
 * the order form. onCreate runs a fixed sequence: inflate the layout, find the views
 * (initializeViews, which also installs the toolbar), fill them (defaultConfigurations), attach
 * click handlers, then ask ApiManager for the banner image id. That order matters because each
 * step uses views found by the one before. The reply comes back through onTaskComplete, which for
 * request code 1049 passes it to setImageResource to load the banner with Fresco. Fill-form and
 * call clicks are logged to analytics before they act.
 */
package com.galtatia.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BulkOrderActivity extends ProjectActivity implements View.OnClickListener, OkHttpTaskListener {

    /**
     * Passed as the previous-screen value to every analytics call on this screen.
     */
    private String previousScreen = Constants.PREVIOUS_SCREEN;
    private TextView text_title;
    private TextView text_call;
    /**
     * Holds the string resource text; it labels the call analytics event, while dialing reads
     * text_call, which defaultConfigurations sets to this same value.
     */
    private String phone;
    private ImageView image_call;
    private LinearLayout button_back;
    private Button button_fill_form;
    private Toolbar toolbar;
    private SimpleDraweeView image_banner;

    @Override
    public void defaultConfigurations() {
        super.defaultConfigurations();
        text_title.setText(getResources().getString(R.string.button_bulk));
        text_title.setAllCaps(true);

        phone = getString(R.string.bulk_order_number);
        text_call.setText(phone);
        // Fixes the banner height before any image arrives, so the view has its final size when
        // Fresco draws into it.
        image_banner.getLayoutParams().height = Util.getImageLayoutHeight(1.8f, 230);

    }

    @Override
    public void initializeViews() {
        super.initializeViews();

        setUpToolBar();

        button_back = Util.genericView(toolbar, R.id.button_back);
        text_title = Util.genericView(toolbar, R.id.text_title);

        button_fill_form = Util.genericView(this, R.id.button_fill_form);
        text_call = Util.genericView(this, R.id.text_call);
        image_call = Util.genericView(this, R.id.image_call);
        image_banner = Util.genericView(this, R.id.image_banner);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act: request code 3 opens the form and 12 closes this screen. A
        // cancelled result or any other code leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3)
                Navigator.bulkOrderFormActivity(this);
            else if (requestCode == 12)
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The transition is set after super so the slide applies to this activity's exit.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_fill_form:
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, text_title.getText().toString(), getString(R.string.fill_the_form), getString(R.string.bulk_order_form_fill_button), -1,new WeakReference<>(v.getContext()));
                // A logged-in user goes straight to the form; otherwise login is started for a
                // result, and onActivityResult carries on once it returns.
                if (SessionUtil.isUserLoggedIn(this))
                    Navigator.bulkOrderFormActivity(this);
                else
                    Navigator.loginActivityForResult(this, true);
                break;
            case R.id.button_back:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.image_call:
            case R.id.text_call:
                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT, previousScreen, text_title.getText().toString(), phone, "Bulk order call", -1,new WeakReference<>(v.getContext()));
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does
                // not place the call, so no call permission is needed.
                intent.setData(Uri.parse("tel:" + text_call.getText().toString()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_order);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        initializeViews();
        defaultConfigurations();
        setEventForViews();
        getCorporateImageId();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, button_fill_form, "Regular");
        FontUtils.setCustomFont(this, text_call, "Regular");
    }

    @Override
    public void onResume() {
        super.onResume();
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, previousScreen, getString(R.string.button_bulk));
    }

    @Override
    public void setEventForViews() {
        super.setEventForViews();
        button_fill_form.setOnClickListener(this);
        button_back.setOnClickListener(this);
        text_call.setOnClickListener(this);
        image_call.setOnClickListener(this);
    }

    private void setUpToolBar() {
        // Assigns the toolbar field inside the same call; initializeViews looks up the back button
        // and title inside this toolbar, so this must run first.
        setSupportActionBar(toolbar = Util.genericView(this, R.id.toolBar));
        getSupportActionBar().setElevation(8f);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void getCorporateImageId(){
            ApiManager.getBulkOrderImageId(this);
    }

    private void setImageResource(String response){
        try{
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException if "id" is missing or not numeric, which drops to the
            // catch and shows the bundled banner.
            int id = jsonObject.getInt("id");
            String imageUrl = "https://assets.shop.example/horizontal-rectangle/" + Util.getDeviceDPI(this) + "/banner/" + id;

            if(imageUrl.isEmpty()){
                image_banner.setActualImageResource(R.drawable.party);
            }
            else{
                LogUtils.debug("OkHttp\u00a0Reques",imageUrl);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setProgressiveRenderingEnabled(true).build();
                // setOldController lets Fresco reuse the view's current controller instead of
                // building a fresh one.
                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(image_banner.getController()).build();
                image_banner.setController(draweeController);
            }
        }
        catch (JSONException exception){
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
            // Falls back to a bundled drawable when the response cannot be parsed.
            image_banner.setActualImageResource(R.drawable.party);
        }
    }

    /**
     * Nothing is done here, so the banner keeps its laid-out size with no image loaded.
     */
    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {

    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestCode, String requestData) {
        // Replies with any other request code are ignored.
        if(requestCode == 1049){
            setImageResource(response);
        }
    }
}
