/*
 * Shows the terms and conditions in a list. On view creation it installs the toolbar as the action
 * bar, hides the host's bottom navigation, shows a progress overlay and requests the terms through
 * ApiManager, passing itself as the listener. In onTaskComplete, task id 1018 is parsed with Gson
 * into a TermsRequest and bound to a RecyclerView, while task id 498 refreshes the auth token on a
 * new thread and restarts the same request. Without a connection it shows a NoInternetView whose
 * retry callback repeats the lookup, listener and request steps.
 */
package com.galtatia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.view.widget.NoInternetView;
import com.google.gson.Gson;
import com.galtatia.ProjectFragment;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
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

public class TermsFragment extends ProjectFragment implements OkHttpTaskListener,
        View.OnClickListener {


    private static final String TAG = LogUtils.makeLogTag(TermsFragment.class);

    private View view;
    private Toolbar toolbar;
    private LinearLayout button_back;

    private NoInternetView noInternetView;
    private RelativeLayout relative_progress;
    private TextView text_title;
    private RecyclerView terms_list;
    private Toast toast;

    private TermsRecycleAdapter adapter;


    /**
     * A NullPointerException is swallowed when there is no activity or no support action bar. The
     * toolbar field may still have been set if its lookup succeeded.
     */
    private void setUpToolBar() {
        try {

            toolbar = Util.genericView(view, R.id.toolBar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(8f);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        } catch (NullPointerException n) {
            // no activity or action bar available; ignored
        }
    }


    /**
     * The progress overlay is shown before the request. onTaskComplete and
     * noAvailableInternetConnection hide it again.
     */
    public void defaultConfigurations() {
        relative_progress.setVisibility(View.VISIBLE);
        text_title.setText(getString(R.string.title_terms_and_conditions));
        ApiManager.getTermsAndConditions(this);
    }

    public void initializeViews() {
        setUpToolBar();
        // The title and back button are found through the toolbar's root view, so setUpToolBar
        // must run first.
        text_title = Util.genericView(toolbar.getRootView(), R.id.text_title);
        button_back = Util.genericView(toolbar.getRootView(), R.id.button_back);
        relative_progress = Util.genericView(view, R.id.relative_progress);
        terms_list = Util.genericView(view, R.id.list_terms);
        text_title.setText(getString(R.string.title_terms_and_conditions));
    }


    @Override
    public void noAvailableInternetConnection(String errorMsg, int taskId) {
        // Returns early if the callback arrives after the fragment is detached, because getString
        // needs an attached fragment.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        relative_progress.setVisibility(View.GONE);
        noInternetView.setVisibility(true);
        // Switches the title to the data-services text. A retry through defaultConfigurations sets
        // it back.
        text_title.setText(getString(R.string.title_data_services));
        switch (taskId) {
            case 1018:
                LogUtils.verbose(TAG, errorMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                requireActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_terms, container, false);
        initializeViews();
        ((MainActivity) requireActivity()).setBottomNavVisibility(false);
        setEventForViews();
        defaultConfigurations();
        // The retry callback hides the offline view and reruns the setup steps, which also sends
        // the request again.
        noInternetView = new NoInternetView(view.findViewById(R.id.layout_nonetwork), "true", () -> {
            noInternetView.setVisibility(false);
            initializeViews();
            setEventForViews();
            defaultConfigurations();
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Util.behaviourAnalytics(((MainActivity) getActivity()).firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, getString(R.string.title_terms_and_conditions));
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String response, int taskId, String message) {
        // The overlay is hidden for every task id before the switch on taskId.
        relative_progress.setVisibility(View.GONE);
        switch (taskId) {
            case 1018:
                if (getActivity() == null) return;
                TermsRequest terms = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    terms = new Gson().fromJson(jsonObject.toString(), TermsRequest.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.intentCreateToast(getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                    return;
                }
                // The list is bound only when meta is present and isError is false. An error meta
                // shows its own message in a toast instead.
                if (terms != null && terms.getMeta() != null && !terms.getMeta().isError()) {
                    LogUtils.verbose(TAG, " SIze is " + terms.getTerms().size());
                    if (getActivity() != null) {
                        adapter = new TermsRecycleAdapter(terms.getTerms());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        terms_list.setLayoutManager(linearLayoutManager);
                        terms_list.setItemAnimator(new DefaultItemAnimator());
                        terms_list.setAdapter(adapter);
                    }
                } else if (terms.getMeta() != null) {
                    Util.intentCreateToast(getActivity(), toast, terms.getMeta().getMessage(), Toast.LENGTH_SHORT);
                } else
                    Util.intentCreateToast(getActivity(), toast, "Oops! Something is beyond our control!", Toast.LENGTH_SHORT);
                break;

            case 498:
                // auth token expired: refresh it and retry the request
                new Thread(() -> {
                    SessionUtil.getRefreshAuthToken(getActivity());
                    okHttpTask.restartTask(SessionUtil.getHeaders(getActivity()));
                }).start();
                break;

        }
    }

    public void setEventForViews() {
        button_back.setOnClickListener(this);
    }
}
