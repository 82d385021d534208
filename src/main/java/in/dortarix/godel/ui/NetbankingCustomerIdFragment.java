/*
 * Shows the net-banking customer-id step: a "remember" checkbox whose state is forwarded to the
 * parent browser fragment, and a next button that logs a click and calls the controller. onAttach
 * takes the parent and its controller. onCreateView inflates the layout, applies config text and
 * color and wires the listeners. onViewCreated applies the highlight config and the optional
 * "buttonText" and "autoSelect" arguments. The public setters change the button text or checkbox
 * later, and only act once the views exist.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galtatia.R;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.AnalyticsEvent.EventLevel;
import in.dortarix.godel.analytics.AnalyticsEvent.EventSource;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.util.ErrorLogger;
import in.dortarix.godel.util.ConfigHelper;

/**
 * Customer-id step with a "remember" checkbox and a next button. It must be a child of a
 * DortarixBrowserFragment, which onAttach casts to.
 */
public class NetbankingCustomerIdFragment extends GodelFragment{

    private static final String TAG = NetbankingCustomerIdFragment.class.getName();

    private DortarixBrowserFragment browserFragment;

    /**
     * Taken from the parent in onAttach; the next button handler calls it.
     */
    private DortarixWebViewClient controller;
    private View rootView;
    private CheckBox rememberCheckBox;
    private Button nextButton;

    private void highlightNextButton() {
        nextButton.setBackgroundResource(R.drawable.dortarix_btn_blue);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Skipped when the parent's helper returned null.
        if (controller != null) {
            controller.onFragmentCreated(NetbankingCustomerIdFragment.class.getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        browserFragment = (DortarixBrowserFragment)getParentFragment();
        controller = browserFragment.getWebViewClientHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dortarix_netbanking_customerid_fragment, container, false);
        // Colors the root view from the "nb_cust_fragment_color" config entry.
        ConfigHelper.applyColor("nb_cust_fragment_color", this.rootView);
        rememberCheckBox = (CheckBox) this.rootView.findViewById(R.id.store_customer_id);
        nextButton = (Button) this.rootView.findViewById(R.id.next_action_button);

        // When the config value is present, it replaces the checkbox label from the layout.
        if (ConfigHelper.getConfig("nb_customer_id_remember") != null) {
            rememberCheckBox.setText(ConfigHelper.getConfig("nb_customer_id_remember"));
        }

        // Installed here, before onViewCreated applies "autoSelect", so that value also reaches
        // the parent. CheckBox calls the listener only when the checked state actually changes.
        rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ErrorLogger.debug(TAG, "Checkbox state changed to - " + isChecked);
                browserFragment.setCustomerIdChecked(isChecked);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                analyticsEvent.setSource(EventSource.UI);
                analyticsEvent.setLevel(EventLevel.CLICK);
                analyticsEvent.setValue("customer_id");
                analyticsEvent.setLabel("next_action_button");
                Analytics.getInstance().log(analyticsEvent);
                // Stops any running animation on the button before handing control to the
                // controller.
                nextButton.clearAnimation();
                controller.onCustomerIdNext();
            }
        });
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String highlightNavigation = ConfigHelper.getConfig("highlight_navigation_buttons_always");
        // Only the exact string "true" highlights the button.
        if (highlightNavigation != null && highlightNavigation.equals("true")) {
            highlightNextButton();
        }
        // Arguments are optional; without them the text and checkbox keep their layout state.
        if (getArguments() != null) {
            String buttonText = getArguments().getString("buttonText");
            if (buttonText != null) {
                ErrorLogger.debug(TAG, "Setting buttonText from argument - " + buttonText);
                setButtonText(buttonText);
            }
            // A missing "autoSelect" key reads as false, so any argument bundle without it
            // unchecks the box.
            boolean autoSelect = getArguments().getBoolean("autoSelect");
            ErrorLogger.debug(TAG, "Setting autoSelect from argument - " + autoSelect);
            rememberCheckBox.setChecked(autoSelect);
        }
    }

    /**
     * Null-safe: a call made before onCreateView does nothing.
     */
    public void setButtonText(String buttonText) {
        if (nextButton != null) {
            nextButton.setText(buttonText);
        }
    }

    /**
     * Before the view exists, no state is kept; the call only logs a "checkbox_state_change_error"
     * analytics event.
     */
    public void setRememberCustomerId(boolean value) {
        if (rememberCheckBox != null) {
            rememberCheckBox.setChecked(value);
        } else {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            analyticsEvent.setSource(EventSource.UI);
            analyticsEvent.setLevel(EventLevel.CLICK);
            analyticsEvent.setValue("Trying to set value of customerId Checkbox when fragment is not available");
            analyticsEvent.setLabel("checkbox_state_change_error");
            Analytics.getInstance().log(analyticsEvent);
        }
    }
}
