/*
 * Backs an expandable list of payment methods in which each method is a group row with exactly one
 * child: a panel holding a RecyclerView of that method's options. Group rows show the label,
 * description, a Fresco-loaded icon, an offer badge and an arrow that follows the expansion state.
 * The child panel's layout is chosen by method code: net banking gets a horizontal bank strip with
 * a view-all link, FOOD101 a vertical list with an add-card section, and every other code a plain
 * vertical list. The view-all and add-card links call the shared PaymentOptionInterface's
 * onOptionClick with an option and an action string, and the inner adapters receive the same
 * listener.
 */
package com.galtatia.payment;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import android.content.Context;
import android.graphics.Paint;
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
import com.galtatia.util.CustomTextView;
import com.galtatia.util.Util;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;


public final class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final PaymentOptionInterface listener;
    /**
     * The list is kept by reference rather than copied, and every position indexes straight into
     * it, so group positions and list indices must match.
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
        String code = method.getCode();
        View view;
        // Net banking shows banks in a horizontal row plus a "View all Banks" link.
        if ("NETBANK".equals(code)) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.payment_options_with_action_layout_with_margin, parent, false);
            RecyclerView recyclerView = (RecyclerView) Util.genericView(view, R.id.optionsListView);
            // Banks are laid out in a sideways, non-reversed row instead of the vertical list used
            // by the other codes.
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new HorizontalBankOptionsAdapter(context, listener, method));
            ConstraintLayout actionableViewGroup = (ConstraintLayout) Util.genericView(view, R.id.actionableViewGroup);
            ImageView arrowImageView = (ImageView) Util.genericView(view, R.id.arrowImageView);
            actionableViewGroup.setVisibility(View.VISIBLE);
            arrowImageView.setVisibility(View.VISIBLE);
            CustomTextView getAllView = (CustomTextView) Util.genericView(view, R.id.getAllView);
            getAllView.setVisibility(View.VISIBLE);
            getAllView.setText("View all Banks");
            // Underline the "View all Banks" label
            getAllView.setPaintFlags(getAllView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The link passes a null option with the SHOW_ALL_BANKS action, so the receiver must
            // handle a null option for that action.
            getAllView.setOnClickListener(clickedView -> ExpandableListAdapter.onShowAllBanksClick(listener, clickedView));
        } else if ("FOOD101".equals(code)) {
            // FOOD101 reuses the same layout as net banking but shows the addition section with
            // the add-card action instead of the view-all link.
            view = LayoutInflater.from(context).inflate(
                    R.layout.payment_options_with_action_layout_with_margin, parent, false);
            RecyclerView recyclerView2 = (RecyclerView) Util.genericView(view, R.id.optionsListView);
            recyclerView2.setLayoutManager(new LinearLayoutManager(this.context));
            recyclerView2.setAdapter(new GenericAdapter(this.context, listener, method));
            ((ConstraintLayout) Util.genericView(view, R.id.actionableViewGroup)).setVisibility(View.VISIBLE);
            ConstraintLayout additionSectionLayout = (ConstraintLayout) Util.genericView(view, R.id.additionSectionLayout);
            additionSectionLayout.setVisibility(View.VISIBLE);
            ((CustomTextView) Util.genericView(view, R.id.additionSectionlabelTextView)).setText(" Add Pluxee | Sodexo");
            ((ImageView) Util.genericView(view, com.galtatia.R.id.iconImageView)).setImageResource(R.drawable.pluxee_logo);
            ((CustomTextView) Util.genericView(view, R.id.functionTextView)).setOnClickListener(clickedView -> ExpandableListAdapter.onAddSodexoCardClick(this, method, clickedView));
        } else {
            // Every other code gets the plain list layout with no action area.
            view = LayoutInflater.from(context).inflate(
                    R.layout.payment_options_list_layout, parent, false);
            RecyclerView recyclerView3 = (RecyclerView) Util.genericView(view, R.id.optionsListView);
            recyclerView3.setLayoutManager(
                    new LinearLayoutManager(this.context));
            recyclerView3.setAdapter(
                    new GenericAdapter(this.context, listener, method));
        }
        return view;
    }

    private static void onShowAllBanksClick(PaymentOptionInterface paymentOptionInterface, View clickedView) {
        // clickedView is unused; the action string alone tells the listener what was tapped.
        paymentOptionInterface.onOptionClick(null, "SHOW_ALL_BANKS");
    }

    private static void onAddSodexoCardClick(ExpandableListAdapter adapter, PaymentMethod method, View clickedView) {
        // Passes the first option of the method captured when the panel was built, together with
        // the new-card action.
        adapter.listener.onOptionClick(CollectionsKt.first(method.getPayment_options()), "SODEXO_NEW_CARD");
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Also inflates a new row on every call, ignoring convertView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.payment_method_list_item, parent, false);
        TextView labelTextView = (CustomTextView) view.findViewById(com.galtatia.R.id.labelTextView);
        labelTextView.setText(paymentMethods.get(groupPosition).getLabel());
        TextView descriptionTextView = (CustomTextView) view.findViewById(com.galtatia.R.id.descriptionTextView);
        descriptionTextView.setText(paymentMethods.get(groupPosition).getDescription());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(com.galtatia.R.id.iconImageView);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.offerSection);
        Integer offer_count = paymentMethods.get(groupPosition).getOffer_count();
        // The offer badge is filled and made visible only when the count is present and not 0.
        // Otherwise it keeps the layout's own visibility.
        if (offer_count != null && offer_count.intValue() != 0) {
            linearLayout.setVisibility(View.VISIBLE);
            CustomTextView customTextView = (CustomTextView) view.findViewById(R.id.offerCount);
            String offerLabel = String.valueOf(paymentMethods.get(groupPosition).getOffer_count());
            // Example: a count of 1 reads "1 offer" and 3 reads "3 offers"; any count not above 1,
            // including a negative one, takes the singular.
            if (paymentMethods.get(groupPosition).getOffer_count() > 1) {
                offerLabel = offerLabel + " offers";
            } else {
                offerLabel = offerLabel + " offer";
            }
            customTextView.setText(offerLabel);
        }
        // The icon URL is parsed on each bind with progressive rendering on, and passing the
        // view's current controller as the old one lets Fresco reuse it.
        ImageRequest requestLowRes = ImageRequestBuilder.newBuilderWithSource(Uri.parse(paymentMethods.get(groupPosition).getImageUrl())).setProgressiveRenderingEnabled(true).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(requestLowRes).setOldController(simpleDraweeView.getController()).build();
        simpleDraweeView.setController(controller);
        ImageView imageView = (ImageView) view.findViewById(R.id.arrowImageView);
        // The arrow is drawn at half opacity; its drawable points up while the group is expanded
        // and down while it is collapsed.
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
        // Always one child per group: the options panel built in getChildView.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return paymentMethods.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child reports its group's id, since that one child stands for the whole method.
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
        return paymentMethods.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return paymentMethods.get(groupPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids hold only if getId is unique across the methods in the list.
        return true;
    }
}
