/*
 * Shows the terms and conditions as a list fetched from the server. onCreate binds the views,
 * wires the back button and starts the request with the progress overlay shown. onTaskComplete
 * hides the overlay, parses a 1018 response into TermsRequest and hands its terms to
 * TermsRecycleAdapter. For code 498 it refreshes the auth token on a background thread and
 * restarts the same task.
 */
package com.galtatia.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galtatia.ProjectActivity;
import com.galtatia.R;
import com.galtatia.adapters.TermsRecycleAdapter;
import com.galtatia.models.terms.TermsRequest;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.util.ApiManager;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsConditionActivity extends ProjectActivity implements View.OnClickListener, OkHttpTaskListener {

    private static final String TAG = LogUtils.makeLogTag(TermsConditionActivity.class.getSimpleName());
    private Toolbar toolbar;
    private LinearLayout button_back;
    private TextView text_title;
    private ImageView button_back_icon;
    private RelativeLayout relative_progress;
    private Toast toast;
    private RecyclerView terms_list;
    private TermsRecycleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // Slide-down entry animation; onBackPressed applies the slide-up pair on exit.
        overridePendingTransition(com.galtatia.R.anim.slide_in_down,
                com.galtatia.R.anim.slide_out_down);
        initializeViews();
        setEventForViews();
        defaultConfigurations();
        // Logs a screen event that carries the previous screen name from Constants.
        Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN,
                "TERMS & CONDITIONS");

    }
    @Override
    public void initializeViews() {
        button_back = (LinearLayout) Util.genericView(this, R.id.button_back);
        text_title = (TextView) Util.genericView(this, R.id.text_title);
        button_back_icon = (ImageView) Util.genericView(this, R.id.button_back_icon);
        relative_progress = (RelativeLayout) Util.genericView(this, R.id.relative_progress);
        terms_list = (RecyclerView) Util.genericView(this, R.id.list_terms);
        text_title.setText(getString(R.string.title_terms_and_conditions));
        button_back_icon.setBackgroundResource(com.galtatia.R.drawable.ic_close_white);
        Util.setTouchDeligate(button_back, button_back.getRootView(), 30, 50, 20, 10);

    }
    @Override
    public void setEventForViews() {
        button_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
        }
        }
    @Override
    public void defaultConfigurations() {
        // The overlay stays visible until onTaskComplete or noAvailableInternetConnection hides
        // it; the response comes back through this activity as the listener.
        relative_progress.setVisibility(View.VISIBLE);
        ApiManager.getTermsAndConditions(this);
    }
    @Override
    public void onTaskComplete(OkHttpTask task, String data, int requestCode, String key) {
        // Hidden for every request code, including 498, where the request is retried in the
        // background.
        relative_progress.setVisibility(View.GONE);
        switch (requestCode) {
            case 1018:
                TermsRequest termsRequest = null;
                try {
                    // Malformed JSON throws here and leaves termsRequest null, so the generic
                    // error toast below is shown as well.
                    JSONObject object = new JSONObject(data);
                    termsRequest = new Gson().fromJson(object.toString(), TermsRequest.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.intentCreateToast(this, toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                }
                // The list is built only when the response parsed and its meta exists and reports
                // no error; each success sets a new layout manager and adapter.
                if (termsRequest != null && termsRequest.getMeta() != null && !termsRequest.getMeta().isError()) {
                    LogUtils.debug(TAG, " Size is " + termsRequest.getTerms().size());
                    adapter = new TermsRecycleAdapter(termsRequest.getTerms());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    terms_list.setLayoutManager(layoutManager);
                    terms_list.setItemAnimator(new DefaultItemAnimator());
                    terms_list.setAdapter(adapter);
                } else {
                    Util.intentCreateToast(this, toast, "Oops. Something went wrong!", Toast.LENGTH_SHORT);
                }
                break;
            case 498:
                // The refresh and the restart run in order on one new thread, so the task restarts
                // with headers taken after the refresh.
                Thread refreshTokenThread = new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(TermsConditionActivity.this);
                    task.restartTask(SessionUtil.getHeaders(TermsConditionActivity.this)); // restart last task
                });
                refreshTokenThread.start();
        }
    }
    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {
        relative_progress.setVisibility(View.GONE);
        // Only 1018 is logged; the progress overlay above is hidden for every code.
        switch (requestCode) {
            case 1018:
                LogUtils.verbose(TAG, message);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The exit animation is set after super.onBackPressed so that it applies to this finishing
        // activity.
        super.onBackPressed();
        overridePendingTransition(com.galtatia.R.anim.slide_in_up,
                com.galtatia.R.anim.slide_out_up);

    }

    private void setUpToolBar() {
        toolbar = (Toolbar) Util.genericView(this, R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
