package in.dortarix.godel.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galtatia.R;
import in.dortarix.godel.analytics.AnalyticsEvent;
import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.browser.DortarixWebViewClient;

/**
 * Screen asking for SMS read and receive permission. When the "never_ask_opted" argument is true,
 * it shows manual enable instructions instead of the approve button.
 */
public class RequestSMSFragment extends GodelFragment {
    private LinearLayout instructionsLayout;
    private TextView instructionsText;
    private TextView headText;
    private TextView helpText;
    Button approveButton;
    private Button permissionApproveButton;
    private DortarixBrowserFragment browserFragment;
    DortarixWebViewClient controller;

    private void setupApproveButton(View rootView) {
        // This is the same view id as permissionApproveButton, so both fields refer to one button.
        approveButton = (Button) rootView.findViewById(R.id.sms_read_approve_button);
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request is made before the click is logged.
                requestSmsPermission();
                AnalyticsEvent requestPermissionButtonStatus = new AnalyticsEvent();
                requestPermissionButtonStatus.setSource(AnalyticsEvent.EventSource.UI);
                requestPermissionButtonStatus.setLevel(AnalyticsEvent.EventLevel.CLICK);
                requestPermissionButtonStatus.setComponent("request_sms_read");
                requestPermissionButtonStatus.setAction("permission_fragment");
                Analytics.getInstance().log(requestPermissionButtonStatus);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(controller != null) {
            controller.onFragmentCreated(RequestSMSFragment.class.getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unlike the sibling fragments, this takes the browser fragment from the static
        // DortarixBrowserFragment.parentFragment rather than getParentFragment(). If that field is
        // null, the next line fails.
        this.browserFragment = DortarixBrowserFragment.parentFragment;
        this.controller = browserFragment.getWebViewClientHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dortarix_request_sms_permission, container, false);
        instructionsLayout = (LinearLayout) rootView.findViewById(R.id.permission_instructions_layout);
        helpText = (TextView)  rootView.findViewById(R.id.permission_fragment_help_text);
        instructionsText = (TextView) rootView.findViewById(R.id.permission_instructions_text);
        permissionApproveButton = (Button) rootView.findViewById(R.id.sms_read_approve_button);
        headText = (TextView) rootView.findViewById(R.id.HeadText);
        // In this branch the approve button is hidden, so the click listener added later cannot be
        // triggered.
        if(getArguments() != null && getArguments().getBoolean("never_ask_opted")) {
            permissionApproveButton.setVisibility(View.GONE);
            helpText.setText(R.string.enable_permission_fragment_body);
            headText.setText(R.string.enable_permission_fragment_title);
            instructionsLayout.setVisibility(View.VISIBLE);
            instructionsText.setText(
                    String.format(getResources().getString(R.string.permission_enable_instructions), Analytics.getInstance().getDisplayName()));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        browserFragment.attachGestureDetector(view);
        browserFragment.setupOverlay(view);
        setupApproveButton(view);
    }

    public void requestSmsPermission() {
        if(browserFragment != null) {
            browserFragment.logSmsPermissionRequest();
            // Both permissions go in one request with request code 1. Because the request is made
            // through browserFragment, its result is delivered there, not to this fragment.
            browserFragment.requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS},
                    1);
        } else {
            // With no browser fragment, nothing is requested; only a warning is logged.
            Analytics.getInstance().logWarning("Browser Fragment null not requesting permission");
        }
    }
}
