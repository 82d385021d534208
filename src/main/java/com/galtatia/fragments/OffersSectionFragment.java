/*
 * Shows the "Offers" hub screen, with a toolbar and tiles for deals, bulk orders and
 * refer-and-earn. onCreateView hides the MainActivity bottom navigation, inflates
 * fragment_offers_section and calls initializeViews. initializeViews installs the toolbar as the
 * support action bar, sets the custom title and routes every clickable view to this fragment's
 * onClick. In onClick, the deals and bulk-order tiles first log a Firebase click event and then
 * open their activities through Navigator, while refer-and-earn moves within the navigation graph.
 * Each onResume logs a screen event under the name "Offers".
 */
package com.galtatia.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.activities.MainActivity;
import com.galtatia.util.Constants;
import com.galtatia.util.Navigator;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;

/**
 * A simple {@link Fragment} subclass.
 */
public final class OffersSectionFragment extends Fragment implements View.OnClickListener {

    /**
     * Used both as the visible toolbar title and as the screen name in the resume analytics event.
     */
    private final String currentScreen = "Offers";
    /**
     * Passed as the previous-screen argument of the click analytics calls.
     */
    private final String previousScreen = Constants.PREVIOUS_SCREEN;


    public OffersSectionFragment() {
        // Required empty public constructor
    }

    /**
     * The layout must contain toolBar, button_deals, button_bulk_order and button_refer_earn, and
     * the toolbar's hierarchy must contain text_title and button_back, because the results are
     * used without null checks.
     */
    private void initializeViews(View view) {

        Toolbar toolbar = view.findViewById(R.id.toolBar);
        // The toolbar becomes the action bar only when the host is an AppCompatActivity; with any
        // other host, that step and the elevation and title steps below are skipped.
        AppCompatActivity activity = (getActivity() instanceof AppCompatActivity) ? (AppCompatActivity) getActivity() : null;
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
        }
        ActionBar actionBar = (getActivity() instanceof AppCompatActivity) ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
        if (actionBar != null) {
            actionBar.setElevation(8.0f);
        }

        // The built-in action bar title is turned off, so the screen name is shown only through
        // the custom text_title view.
        AppCompatActivity hostActivity = (getActivity() instanceof AppCompatActivity) ? (AppCompatActivity) getActivity() : null;
        if (hostActivity != null) {
            ActionBar supportActionBar = hostActivity.getSupportActionBar();
            if (supportActionBar != null)
                supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // The title and back button are searched from the toolbar's topmost ancestor rather than
        // from the inflated view.
        TextView text_screen_title = toolbar.getRootView().findViewById(R.id.text_title);
        text_screen_title.setAllCaps(true);
        text_screen_title.setText(currentScreen);

        LinearLayout button_back = toolbar.getRootView().findViewById(R.id.button_back);
        button_back.setOnClickListener(this);
        ConstraintLayout button_deals = view.findViewById(R.id.button_deals);
        button_deals.setOnClickListener(this);
        ConstraintLayout button_bulk_order = view.findViewById(R.id.button_bulk_order);
        button_bulk_order.setOnClickListener(this);
        ConstraintLayout button_refer_earn = view.findViewById(R.id.button_refer_earn);
        button_refer_earn.setOnClickListener(this);

        // Guests never see the refer-and-earn tile, so its click case runs only when the user was
        // logged in when the view was built.
        if (!SessionUtil.isUserLoggedIn(getContext())) {
            button_refer_earn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        FirebaseAnalytics firebaseAnalytics;
        Context context;
        // All four listeners set in initializeViews lead here, and the clicked view's id picks the
        // action.
        switch (v.getId()) {
            case R.id.button_back:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.button_deals:
                // Analytics is logged only when the clicked view has a context. Navigation happens
                // either way.
                context = v.getContext();
                if (context != null)
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                else
                    firebaseAnalytics = null;
                if (firebaseAnalytics != null) {
                    // Builds the label from string resources in the form "(<deals>) <cell>". For
                    // example, resource values "Deals" and "Cell" would give "(Deals) Cell". The
                    // event is sent with a position of -1.
                    String cellName = "(" + getString(R.string.deals) + ") " + getString(R.string.cell);
                    Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.deals), cellName, -1, new WeakReference<>(context));
                }
                Navigator.offerActivity(getActivity());
                break;
            case R.id.button_bulk_order:
                context = v.getContext();
                if (context != null)
                    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                else
                    firebaseAnalytics = null;
                if (firebaseAnalytics != null) {
                    // Same label pattern as the deals tile, using the bulk-order button text.
                    String cellName = "(" + getString(R.string.button_bulk) + ") " + getString(R.string.cell);
                    Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN, getString(R.string.button_bulk), cellName, -1, new WeakReference<>(context));
                }
                Navigator.bulkOrderActivity(getActivity());
                break;
            case R.id.button_refer_earn:
                // findNavController throws IllegalStateException unless this fragment sits inside
                // a NavHostFragment hierarchy.
                NavHostFragment.findNavController(this).navigate(R.id.action_offersSectionFragment_to_shareReferralCodeFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setBottomNavVisibility(false);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_offers_section, container, false);
        initializeViews(rootView);
        return rootView;
    }


    /**
     * This runs on every resume, including a return from the deals or bulk-order activities, so
     * one visit can log several screen events.
     */
    @Override
    public void onResume() {
        super.onResume();
        View rootView = getView();
        if (rootView != null) {
            Context context = rootView.getContext();
            if (context != null) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Util.behaviourAnalytics(firebaseAnalytics, Constants.CUSTOM_SCREEN_EVENT, Constants.PREVIOUS_SCREEN, currentScreen);
            }
        }
    }
}
