package in.dortarix.godel.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import com.galtatia.R;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.browser.DortarixWebViewClient;
import in.dortarix.godel.util.ConfigHelper;
import in.dortarix.godel.ui.helper.UiHelper;

/**
 * Netbanking screen hosted inside a DortarixBrowserFragment. Its next button hands control to the
 * parent's DortarixWebViewClient, and its logo hands control to the parent's UiHelper.
 */
public class NetbankingDefaultFragment extends GodelFragment {

    private Button nextButton;
    private DortarixWebViewClient controller;
    private DortarixBrowserFragment browserFragment;

    View.OnClickListener browserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UiHelper.getHelper(browserFragment).onNextClicked();
        }
    };
    private View rootView;

    public void setButtonText(String text) {
        // This does nothing before onCreateView has found the button.
        if (nextButton != null) {
            nextButton.setText(text);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (controller != null) {
            controller.onFragmentCreated(NetbankingDefaultFragment.class.getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This assumes the parent fragment is a DortarixBrowserFragment; any other parent fails the
        // cast. The controller is fetched here so that it is already set when onActivityCreated
        // runs.
        browserFragment = (DortarixBrowserFragment) getParentFragment();
        controller = browserFragment.getWebViewClientHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dortarix_netbanking_default_fragment, container, false);
        ConfigHelper.applyColor("nb_default_fragment_color", rootView);
        ImageView nbDortarixLogo = (ImageView) rootView.findViewById(R.id.nb_dortarix_logo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setLayerType only exists from API 11, so older devices keep the default layer.
            nbDortarixLogo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        nextButton = (Button) rootView.findViewById(R.id.next_action_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvent nbNextButtonClick = new AnalyticsEvent();
                nbNextButtonClick.setSource(AnalyticsEvent.EventSource.UI);
                nbNextButtonClick.setLevel(AnalyticsEvent.EventLevel.CLICK);
                nbNextButtonClick.setAction("netbanking_default");
                nbNextButtonClick.setComponent("next_action_button");
                Analytics.getInstance().log(nbNextButtonClick);
                // Any animation running on the button is stopped before the controller moves on.
                NetbankingDefaultFragment.this.nextButton.clearAnimation();
                NetbankingDefaultFragment.this.controller.onNextClicked();
            }
        });

        nbDortarixLogo.setOnClickListener(browserClickListener);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String always = ConfigHelper.getConfig("highlight_navigation_buttons_always");
        // Only the exact string "true" turns on highlighting. A null or any other value leaves the
        // layout's background.
        if (always != null && always.equals("true")) {
            highlightButton();
        }
        // A "buttonText" argument, when present, replaces the label from the layout.
        if (getArguments() != null) {
            String buttonText = getArguments().getString("buttonText");
            if (buttonText != null) {
                setButtonText(buttonText);
            }
        }
    }

    private void highlightButton() {
        nextButton.setBackgroundResource(R.drawable.dortarix_btn_blue);
    }
}
