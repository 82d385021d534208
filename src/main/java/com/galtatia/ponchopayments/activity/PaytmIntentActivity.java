/*
 * Offers a grid of installed apps that can handle the UPI URI passed in as paytm_uri, limited to
 * the valid_apps whitelist and with the Paytm package moved to the front. Tapping an app launches
 * it with that URI under request code 3005. When it returns, onActivityResult hands the app's
 * response and the merchant transaction id to UpiLauncherTask. The task reports back through
 * onResponseReceived or onNoResponseReceived, which set this activity's result and close it. The
 * payment request comes from the shared PaymentViewModel, and the screen closes on create without
 * one.
 */
package com.galtatia.ponchopayments.activity;

import com.galtatia.util.FontUtils;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.UIConstants;
import com.galtatia.ponchopayments.viewModel.PaymentViewModel;
import com.galtatia.ponchopayments.views.ExpandableHeightGridView;
import com.galtatia.progressview.IndeterminateCircularProgress;

import java.lang.ref.WeakReference;
import java.util.List;

import com.galtatia.ponchopayments.adapters.AppChooserAdapter;
import com.galtatia.ponchopayments.utils.UpiLauncherTask;

public class PaytmIntentActivity extends GaltatiaProjectActivity implements UpiLauncherTask.UpiFlowListener, AppChooserAdapter.AppChooserListener {


    public ExpandableHeightGridView shareGrid;
    public ImageView toggleIcon, backIcon;
    public TextView titleText;
    public PaymentViewModel viewModel;
    public IndeterminateCircularProgress progress;
    public String merchantTxnId;
    public Uri paytmUri;
    public PaymentRequest paymentRequest;
    public String[] validApps;
    public AppChooserAdapter shareAdapter;
    /**
     * Empty until the first app is launched; onAppSelected only starts an app while this is empty,
     * and nothing in this class resets it, so later taps do nothing.
     */
    public String selectedPackage = "";
    public LinearLayout vpaLayout;
    public RelativeLayout vpaInfoLayout;
    public View separator;

    private void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    @Override
    public void initializeViews() {
        super.initializeViews();
        shareGrid = CommonUtils.genericView(this, R.id.share_items_gridview);
        backIcon = CommonUtils.genericView(this, R.id.button_back_icon);
        titleText = CommonUtils.genericView(this, R.id.text_title);
        vpaLayout = CommonUtils.genericView(this, R.id.text_vpa);
        vpaInfoLayout = CommonUtils.genericView(this, R.id.relative_info_vpa);
        separator = CommonUtils.genericView(this, R.id.view_separator);
        titleText.setText(getString(R.string.axis_title));
        toggleIcon = CommonUtils.genericView(this, R.id.image_toggle2);
        progress = CommonUtils.genericView(this, R.id.circular_progress);
    }



    @Override
    public void setupViews() {
        super.setupViews();
        vpaInfoLayout.setVisibility(View.GONE);
        vpaLayout.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        toggleIcon.setVisibility(View.GONE);
        // paytm_uri must be present in the launching intent, because Uri.parse does not accept a
        // null string.
        paytmUri = Uri.parse(getIntent().getStringExtra("paytm_uri"));
        // validApps was read from the intent in onCreate before setupViews runs, so the whitelist
        // is already set here.
        List<ResolveInfo> filteredApps = CommonUtils.getWhitelistedApps(this, validApps, paytmUri);
        List<ResolveInfo> sortedApps = movePaytmToFront(filteredApps);
        shareAdapter = new AppChooserAdapter(this, sortedApps, this);
        shareGrid.setAdapter(shareAdapter);
        shareGrid.setExpanded(true);
        shareGrid.setNumColumns(4);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void applyTheme(){
        progress.setOuterColor(getResources().getColor(UIConstants.getDefaultButtonColor()));
        progress.setImgRes(getResources().getDrawable(UIConstants.getLoaderIcon()));
    }
    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        this.paymentRequest = viewModel.getPaymentRequestValue();
        viewModel.getPaymentRequest().observe(this, this::setPaymentRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String response = "";
        // Only a successful return for request 3005 that carries a response extra supplies a
        // response; every other case passes on an empty string.
        if (data != null && data.hasExtra("response") && resultCode == RESULT_OK && requestCode == 3005) {
            response = data.getStringExtra("response");
        }

        // A task is built on every result, so a cancelled or empty return is still handed to
        // UpiLauncherTask rather than ending the screen here. The activity is passed as a weak
        // reference.
        new UpiLauncherTask(new WeakReference<>(this), merchantTxnId, this, 180, UpiLauncherTask.UpiAppType.PAYTM, response, paymentRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_intent_flow);
        // Read before setupViews, which filters apps against this list; merchantTxnId is used
        // later in onActivityResult.
        validApps = getIntent().getStringArrayExtra("valid_apps");
        merchantTxnId = getIntent().getStringExtra("merchant_txn_id");
        initViewModel();
        initializeViews();
        applyTheme();
        setupViews();
        if (paymentRequest == null) {
            onBackPressed();
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FontUtils.setCustomFont(this, titleText, "Bold");
    }

    /**
     * Scans for the first entry whose ResolveInfo string contains the Paytm package name and swaps
     * it with index 0, leaving other entries in place. A match already at index 0 is passed over
     * and the scan continues. Example: [A, B, Paytm, C] becomes [Paytm, B, A, C]. The list is
     * changed in place and also returned.
     */
    public final synchronized List<ResolveInfo> movePaytmToFront(List<ResolveInfo> list) {
        int i = 0;

        while (true) {
            if (i >= list.size()) {
                break;
            }

            if (list.get(i).toString().contains(getString(R.string.text_paytm_package_name)) && i != 0) {
                ResolveInfo temp = list.get(0);
                list.set(0, list.get(i));
                list.set(i, temp);
                break;
            }

            i++;
        }

        return list;
    }

    @Override
    public void onNoResponseReceived(Boolean wasExceptionThrown) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("no_response_received", wasExceptionThrown);
        setResult(RESULT_CANCELED, resultIntent);
        if (!isFinishing()) {
            onBackPressed();
        }
    }

    @Override
    public void onResponseReceived(UnipayResponseModel unipayResponseModel, String customResponse) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("UNIPAY_RESPONSE_MODEL", unipayResponseModel);
        resultIntent.putExtra("generic_custom_upi", customResponse);
        // 6001 tags this result for the caller, alongside the parsed model and the custom response
        // string.
        resultIntent.putExtra("REQUEST_CODE_KEY", 6001);
        setResult(RESULT_OK, resultIntent);
        if (!isFinishing()) {
            onBackPressed();
        }
    }

    @Override
    public void onAppSelected(ResolveInfo resolveInfo) {
        if (!selectedPackage.equals(resolveInfo.activityInfo.packageName)) {
            if (selectedPackage.equals("")) {
                Intent paytmIntent = new Intent(Intent.ACTION_VIEW, paytmUri);
                // Naming the chosen app's exact activity as the component makes the launch
                // explicit, so no system chooser appears.
                paytmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                paytmIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                selectedPackage = resolveInfo.activityInfo.packageName;
                startActivityForResult(paytmIntent, 3005);
            }
        }
    }
}
