package com.galtatia.payment;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.PaymentMethod;
import com.galtatia.ponchopayments.models.PaymentOption;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.Util;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;


/**
 * Shows one group per PaymentMethod, each with exactly one child that holds a nested list of that
 * method's options. Views are inflated fresh on every call, and convertView is never reused.
 */
public final class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final PaymentOptionInterface listener;
    /**
     * The list is kept by reference. After it changes, the adapter must be notified before the
     * list view reads it again.
     */
    private final ArrayList<PaymentMethod> paymentMethods;

    public ExpandableListAdapter(Context context, PaymentOptionInterface listener, ArrayList<PaymentMethod> paymentMethods) {
        super();
        this.context = context;
        this.listener = listener;
        this.paymentMethods = paymentMethods;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PaymentMethod method = paymentMethods.get(groupPosition);
        PaymentMethod method2 = method;
        String code = method2.getCode();
        View view;
        // Net banking shows banks in a horizontal row (orientation 0 is HORIZONTAL) plus a "View
        // all Banks" link. A visibility of 0 is View.VISIBLE.
        if ("NETBANK".equals(code)) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.payment_options_with_action_layout_with_margin, parent, false);
            View view2 = Util.genericView(view, R.id.optionsListView);
            RecyclerView recyclerView = (RecyclerView) view2;
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
            Context context = this.context;
            recyclerView.setAdapter(new HorizontalBankOptionsAdapter(context, listener, method2));
            View view3 = Util.genericView(view, R.id.actionableViewGroup);
            ConstraintLayout actionableViewGroup = (ConstraintLayout) view3;
            View view4 = Util.genericView(view, R.id.arrowImageView);
            ImageView arrowImageView = (ImageView) view4;
            actionableViewGroup.setVisibility(0);
            arrowImageView.setVisibility(0);
            View view5 = Util.genericView(view, R.id.getAllView);
            CustomTextView getAllView = (CustomTextView) view5;
            getAllView.setVisibility(0);
            getAllView.setText("View all Banks");
            // Underline the "View all Banks" label
            getAllView.setPaintFlags(getAllView.getPaintFlags() | 8);
            getAllView.setOnClickListener(view10 -> ExpandableListAdapter.onShowAllBanksClick(listener, view10));
        } else if ("FOOD101".equals(code)) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.payment_options_with_action_layout_with_margin, parent, false);
            View view6 = Util.genericView(view, R.id.optionsListView);
            RecyclerView recyclerView2 = (RecyclerView) view6;
            recyclerView2.setLayoutManager(new LinearLayoutManager(this.context));
            recyclerView2.setAdapter(new GenericAdapter(this.context, listener, method2));
            View view7 = Util.genericView(view, R.id.actionableViewGroup);
            ((ConstraintLayout) view7).setVisibility(0);
            View view8 = Util.genericView(view, R.id.additionSectionLayout);
            ConstraintLayout additionSectionLayout = (ConstraintLayout) view8;
            additionSectionLayout.setVisibility(0);
            View view9 = Util.genericView(view, R.id.additionSectionlabelTextView);
            ((CustomTextView) view9).setText(" Add Pluxee | Sodexo");
            View view11 = Util.genericView(view, com.galtatia.R.id.iconImageView);
            ((ImageView) view11).setImageResource(R.drawable.pluxee_logo);
            View view12 = Util.genericView(view, R.id.functionTextView);
            ((CustomTextView) view12).setOnClickListener(view13 -> ExpandableListAdapter.onAddSodexoCardClick(this, method2, view13));
        } else {
            // All other codes get a plain vertical list of their options.
            view = LayoutInflater.from(context).inflate(
                    R.layout.payment_options_list_layout, parent, false);
            View view14 = Util.genericView(view, R.id.optionsListView);
            RecyclerView recyclerView3 = (RecyclerView) view14;
            recyclerView3.setLayoutManager(
                    new LinearLayoutManager(this.context));
            recyclerView3.setAdapter(
                    new GenericAdapter(this.context, listener, method2));
        }
        return view;
    }

    private static void onShowAllBanksClick(PaymentOptionInterface paymentOptionInterface, View clickedView) {
        // The option is null for "SHOW_ALL_BANKS", so the listener must handle a null option for
        // that action.
        paymentOptionInterface.onOptionClick(null, "SHOW_ALL_BANKS");
    }

    private static void onAddSodexoCardClick(ExpandableListAdapter adapter, PaymentMethod method, View clickedView) {
        PaymentOptionInterface paymentOptionInterface = adapter.listener;
        ArrayList<PaymentOption> payment_options = method.getPayment_options();
        paymentOptionInterface.onOptionClick((PaymentOption) CollectionsKt.first(payment_options), "SODEXO_NEW_CARD");
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.payment_method_list_item, parent, false);
        View findViewById = view.findViewById(com.galtatia.R.id.labelTextView);
        TextView labelTextView = (CustomTextView) findViewById;
        labelTextView.setText(paymentMethods.get(groupPosition).getLabel());
        View findViewById2 = view.findViewById(com.galtatia.R.id.descriptionTextView);
        TextView descriptionTextView = (CustomTextView) findViewById2;
        descriptionTextView.setText(paymentMethods.get(groupPosition).getDescription());
        View findViewById3 = view.findViewById(com.galtatia.R.id.iconImageView);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById3;
        View findViewById4 = view.findViewById(R.id.offerSection);
        LinearLayout linearLayout = (LinearLayout) findViewById4;
        Integer offer_count = paymentMethods.get(groupPosition).getOffer_count();
        // The offer badge is filled and made visible only when the count is present and not 0.
        // Otherwise it keeps the layout's own visibility.
        if (offer_count != null && offer_count.intValue() != 0) {
            linearLayout.setVisibility(0);
            View findViewById5 = view.findViewById(R.id.offerCount);
            CustomTextView customTextView = (CustomTextView) findViewById5;
            String obj = String.valueOf(paymentMethods.get(groupPosition).getOffer_count());
            Number offer_count2 = paymentMethods.get(groupPosition).getOffer_count();
            // The label is singular only for a count of 1 or less. For example, 1 gives "1 offer"
            // and 3 gives "3 offers".
            if (offer_count2.intValue() > 1) {
                obj = obj + " offers";
            } else {
                obj = obj + " offer";
            }
            customTextView.setText(obj);
        }
        ImageRequest requestLowRes = ImageRequestBuilder.newBuilderWithSource(Uri.parse(paymentMethods.get(groupPosition).getImageUrl())).setProgressiveRenderingEnabled(true).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(requestLowRes).setOldController(simpleDraweeView.getController()).build();
        simpleDraweeView.setController(controller);
        View findViewById6 = view.findViewById(R.id.arrowImageView);
        ImageView imageView = (ImageView) findViewById6;
        // The arrow is drawn at half opacity. It points up when the group is expanded and down
        // when it is collapsed.
        imageView.setAlpha(0.5F);
        if (isExpanded) {
            imageView.setBackgroundResource(R.drawable.ic_arrow_up_payment);
        } else {
            imageView.setBackgroundResource(R.drawable.ic_arrow_down_payment);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is always exactly one child, because the nested RecyclerView inside it lists every
        // option.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        PaymentMethod paymentMethod = paymentMethods.get(groupPosition);
        return paymentMethod;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id equals the group id. This is unambiguous because each group has only one
        // child.
        return paymentMethods.get(groupPosition).getId();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return paymentMethods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        PaymentMethod paymentMethod = paymentMethods.get(groupPosition);
        return paymentMethod;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return paymentMethods.get(groupPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids require each PaymentMethod id to be unique in the list and to stay the same
        // across data changes.
        return true;
    }
}
