/*
 * Shows the help and support screen: it inflates the layout, wires a toolbar back button and a
 * WhatsApp button, and loads FAQ categories through ContactUsFragmentViewModel into a
 * RecyclerView. onCreateView runs setup in a fixed order: views are looked up, listeners set,
 * observers attached and the FAQ request started, then defaultConfigurations switches progress on.
 * The progress LiveData shows or hides a skeleton screen, and the FAQ observer turns it off when a
 * response arrives. A no-internet view's retry repeats the setup and the request. The fragment can
 * also build a feedback email carrying device and customer details.
 */
package com.galtatia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.fr.view.widget.NoInternetView;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.galtatia.ProjectFragment;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.adapters.FaqRecycleAdapter;
import com.galtatia.models.customer.Customer;
import com.galtatia.util.Constants;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;
import com.galtatia.viewmodels.ContactUsFragmentViewModel;

public class ContactUsFragment extends ProjectFragment implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(ContactUsFragment.class);

    private MainActivity mainActivity;

    private LinearLayout button_menu;
    private TextView txt_title;
    private View view;
    private Toolbar toolbar;


    // Faq specific

    private RecyclerView recycle_faq_category;
    private RelativeLayout relative_progress;

    // Adapters

    private FaqRecycleAdapter adapter;

    private ContactUsFragmentViewModel viewModel;
    private ScrollView container;

    private NoInternetView noInternetView;

    private MaterialButton whatsapp_button;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model and its LiveData survive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(ContactUsFragmentViewModel.class);
        view = inflater.inflate(R.layout.fragment_contactus, container,false);

        whatsapp_button = Util.genericView(view, R.id.btn_whatsapp_green);
        // The link comes from a string resource; if no app can handle ACTION_VIEW, startActivity
        // throws and the exception is only logged.
        whatsapp_button.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.whatsapp_link)));
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.info(TAG, "Whatsapp unavailable");
            }
        });

        // Must run before setEventForViews and defaultConfigurations, which use button_menu and
        // txt_title found here.
        initializeViews();
        ((MainActivity) requireActivity()).setBottomNavVisibility(false);
        setEventForViews();
        attachObservers();
        defaultConfigurations();

        noInternetView = new NoInternetView((LinearLayout) view.findViewById(R.id.layout_nonetwork), "true", new NoInternetView.INoInternetView() {
            // Retry hides this view, rebuilds the view references and listeners, re-requests the
            // FAQ, and calls defaultConfigurations last so the skeleton shows until the FAQ
            // observer hides it.
            @Override
            public void onRetryTapped() {
                noInternetView.setVisibility(false);
                initializeViews();
                setEventForViews();
                viewModel.getFaq("");
                defaultConfigurations();

            }
        });

        return view;
    }

    private void setUpToolBar() {
        // toolbar is assigned before the activity calls, so initializeViews can still use it when
        // action bar setup throws NullPointerException, which is swallowed.
        try {
            toolbar = Util.genericView(view, R.id.toolBar);
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(8f);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        } catch (NullPointerException e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event through the host's firebaseAnalytics, which again requires a
        // MainActivity host.
        Util.behaviourAnalytics(((MainActivity)getActivity()).firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT,Constants.PREVIOUS_SCREEN,getString(R.string.title_help_support));

    }

    private void attachObservers() {

        viewModel.getInternetAccessLD().observe(getViewLifecycleOwner(), internetAccess -> {
            if (internetAccess != null) {
                if (internetAccess) {

                } else {

                }
            }
        });

        // A false value opens the login activity for a result, passing R.id.button_terms to the
        // navigator; null or true does nothing.
        viewModel.getAuthorizedLD().observe(getViewLifecycleOwner(), authorize -> {
            if (authorize != null) {
                if (!authorize) {
                    Navigator.loginActivityForResult(getActivity(), R.id.button_terms);

                }
            }
        });

        // fetching Faq questions

        viewModel.getFaq("");

        // Each successful response builds a fresh adapter and layout manager; progress is turned
        // off for every emission, including null and error responses, so the skeleton never stays
        // up.
        viewModel.getFaqRequestLiveData().observe(getViewLifecycleOwner(),faqRequest -> {
            if (faqRequest != null){
                if (!faqRequest.getMeta().isError()){
                    adapter = new FaqRecycleAdapter(faqRequest.getFaq_types());
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recycle_faq_category.setLayoutManager(mLayoutManager);
                    recycle_faq_category.setItemAnimator(new DefaultItemAnimator());
                    recycle_faq_category.setAdapter(adapter);

                }
            }
            viewModel.showProgress(false);
        });

        // Null emissions are ignored, leaving the skeleton in its current state.
        viewModel.progress().observe(getViewLifecycleOwner(), showSkeleton -> {
            if (showSkeleton != null){
                if (showSkeleton){
                    showSkeletonScreen(R.layout.skeleton_contact_us, container);
                } else {
                    hideSkeletonScreen();
                }
            }
        });


    }



    private void defaultConfigurations() {
        txt_title.setText(getResources().getString(R.string.title_help_support));
        // Starts the skeleton; only the FAQ observer turns it off.
        viewModel.showProgress(true);


    }

    private void setEventForViews() {
        button_menu.setOnClickListener(this);
    }

    private void initializeViews() {
        setUpToolBar();
        // Title and back button are looked up from the toolbar's root view, the whole window
        // hierarchy, not just this fragment's view.
        txt_title = Util.genericView(toolbar.getRootView(), R.id.text_title);
        button_menu = Util.genericView(toolbar.getRootView(), R.id.button_back);


        recycle_faq_category = Util.genericView(view, R.id.recycle_faq_category);
        relative_progress = Util.genericView(view, R.id.relative_progress);
        relative_progress.setVisibility(View.GONE);




    }

    private void sendEMail() {
        // Customer data is read as JSON stored under PREF_USER_DATA; when nothing parses,
        // uCustomer is null and the subject carries no contact details.
        String uDataStr = AppSettings.getValue(getActivity(), "PREF_USER_DATA", "");
        Gson gson = new Gson();
        Customer uCustomer = gson.fromJson(uDataStr, Customer.class);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@app.example", null));

        String feedBackMessage = "[Android] Feedback";
        if (uCustomer != null) {
            feedBackMessage += " Email: " + uCustomer.getEmail() + " Mobile: " + uCustomer.getPhone_no();
        }

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, feedBackMessage);

        String TEXT = "";
        // If reading the package info fails, TEXT stays empty and the email is still sent with an
        // empty body.
        try {
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            // The body starts with four blank lines so the user types above the device report.
            TEXT = "\n\n\n\n" + "App Version: " + versionName + "; " + "Android Version: " + Build.VERSION.RELEASE + "; " + "Device Name: " + getDeviceName() + "\n";
            // Customer details go into the body only when a session exists and the stored data
            // parsed.
            if (SessionUtil.isUserLoggedIn(getActivity()) && uCustomer != null) {
                TEXT += "Name: " + uCustomer.getName() + "; " + "Email: " + uCustomer.getEmail() + "; " + "Mobile: " + uCustomer.getPhone_no() + "\n\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        emailIntent.putExtra(Intent.EXTRA_TEXT, TEXT);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
        LogUtils.verbose(TAG, " Device name " + getDeviceName());
    }
    /**
     * Avoids repeating the maker: manufacturer "HTC" with model "HTC One" gives "HTC One", while
     * "samsung" with "SM-G991B" gives "Samsung SM-G991B"; the prefix check is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input returns an empty string; only the first character changes, so "lg"
     * becomes "Lg" and "LG" is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the toolbar back button is registered with this listener, in setEventForViews;
        // other ids fall through unhandled.
        switch (v.getId()) {
            case R.id.button_back:
                requireActivity().onBackPressed();
                break;

            default:
                break;
        }
    }
}
