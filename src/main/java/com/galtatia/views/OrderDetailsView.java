/*
 * Renders one order's receipt inside this layout, in two parts: the items grouped under brand
 * headers with their customizations and free items, then a bill breakdown with collapsible
 * discount and tax groups, other charges, totals, payment mode and cashback. Each public setter
 * stores a CustomerOrder and calls init, which inflates the layout, looks up the containers and
 * then builds the item list and the bill in that order. Both builders clear their container before
 * adding rows, so setting new data rebuilds the view without duplicating rows. Both
 * rupee-formatted amount paths share getSum and round.
 */
package com.galtatia.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtatia.R;
import com.galtatia.analytics.Events;
import com.galtatia.models.OutletServiceCharge;
import com.galtatia.models.getCart.Customization;
import com.galtatia.models.getCart.Item;
import com.galtatia.models.order.CustomerOrder;
import com.galtatia.models.ordercheckout.Order;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.Util;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class OrderDetailsView extends LinearLayout {
    private LayoutInflater layoutInflater;
    /**
     * Order being shown; both builders read all their values from it, so it must be set before
     * init runs, which the two setters guarantee.
     */
    private CustomerOrder orderData;

    private LinearLayout linear_items_list, linear_bill_details_list;
    private CustomTextView text_subtotal_value;

    private Context mContext;
    private AttributeSet mAttributeSet;

    public OrderDetailsView(Context context) {
        super(context);
        this.mContext = context;
    }

    public OrderDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mAttributeSet = attrs;
    }

    public OrderDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mAttributeSet = attrs;
    }


    /**
     * Groups items by brand name in a HashMap, so brand order on screen follows hash order, not
     * input order; a null brand name forms its own group under a null key. Example: items (A, X),
     * (B, Y), (C, X) give X → [A, C] and Y → [B].
     */
    private Map<String, ArrayList<Item>> arrangeByBrandId(List<Item> itemArrayList) {
        Map<String, ArrayList<Item>> itemsSortedList = new HashMap<>();
        for (Item anItemArrayList : itemArrayList) {
            if (itemsSortedList.containsKey(anItemArrayList.getBrand_name())) {
                // The key is present, so the stored list is one created in the else branch and is
                // never null.
                Objects.requireNonNull(itemsSortedList.get(anItemArrayList.getBrand_name())).add(anItemArrayList);
            } else {
                ArrayList<Item> list = new ArrayList<>();
                list.add(anItemArrayList);
                itemsSortedList.put(anItemArrayList.getBrand_name(), list);
            }
        }
        return itemsSortedList;
    }
    /**
     * Called from both setters after orderData is set; it can run many times on the same view.
     */
    private void init() {
        // Inflates the layout into this view only on the first call, while the list reference is
        // still null, so a later call reuses the existing children instead of stacking a second
        // copy.
        if (linear_items_list == null) inflate(mContext, R.layout.view_order_details, this);

        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        linear_items_list = (LinearLayout) findViewById(R.id.linear_items_list);
        linear_bill_details_list = (LinearLayout) findViewById(R.id.linear_bill_details_list);
        text_subtotal_value = (CustomTextView) findViewById(R.id.value_subtotal);

        // Items are built before the bill, so the item rows sit above the bill rows.
        setItemListDetails();
        setBillDetails();
    }

    /**
     * Builds the bill rows top to bottom in a fixed order: discounts, bill details, taxes group,
     * redeemed credits, round off, separator, totals block, separator, cashback.
     */
    private void setBillDetails() {

        // Clears earlier rows so that a second call starts from an empty list.
        if (linear_bill_details_list.getChildCount() > 0)
            linear_bill_details_list.removeAllViews();

        text_subtotal_value.setText(String.format("%s%s", getResources().getString(R.string.rupee), orderData.getOrder_details().getGross_total()));

        if ((orderData.getOrder_details().getDiscount_details()) != null && (!orderData.getOrder_details().getDiscount_details().isEmpty())){
            View vew_discount = layoutInflater.inflate(R.layout.layout_discount_in_bill_details, null);
            LinearLayout linear_bill_details_discount_items_list = vew_discount.findViewById(R.id.expanded_charges);
            TextView bill_discount_label = (CustomTextView) vew_discount.findViewById(R.id.bill_charge_label);
            TextView bill_discount_value = (CustomTextView) vew_discount.findViewById(R.id.bill_charge_value);
            ImageView image_collapse_discount_details = vew_discount.findViewById(R.id.collapse_item_icon);
            ImageView image_expand_discount_details = vew_discount.findViewById(R.id.expand_item_icon);

            // Header total is the sum of absolute discount amounts with a leading minus; for
            // amounts -20 and -5 it shows "-" plus the rupee string plus 25.00.
            bill_discount_value.setText(String.format("%s%s%s", "-",getResources().getString(R.string.rupee), round(getSum(orderData.getOrder_details().getDiscount_details()),2)));
            bill_discount_label.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            image_expand_discount_details.setVisibility(View.VISIBLE);
            image_collapse_discount_details.setVisibility(View.GONE);

            // Child rows show each non-zero discount as a positive number, since the minus sign is
            // only on the header.
            for (OutletServiceCharge outletDiscount : orderData.getOrder_details().getDiscount_details()) {
                float abs_value = Math.abs(outletDiscount.getAmount());
                if (abs_value > 0){
                    View view_discount_details = layoutInflater.inflate(R.layout.layout_sub_item_bill_detail, null);
                    TextView text_charge_type = (TextView) view_discount_details.findViewById(R.id.text_charge_type);
                    TextView text_charge_value = (TextView) view_discount_details.findViewById(R.id.text_charge_value);
                    text_charge_type.setText(outletDiscount.getName());
                    text_charge_value.setText(MessageFormat.format("{0}{1}", getResources().getString(R.string.rupee), abs_value));
                    linear_bill_details_discount_items_list.addView(view_discount_details);
                }
            }
            // Sub-rows start hidden; the header's click listener toggles them.
            linear_bill_details_discount_items_list.setVisibility(GONE);
            // The discount group is added only when at least one discount is non-zero, so a list
            // of all-zero discounts shows nothing, even though the listener is still attached
            // below.
            if (linear_bill_details_discount_items_list.getChildCount()>0) {
                linear_bill_details_list.addView(vew_discount);
            }
            attachClickListener(vew_discount, image_expand_discount_details, image_collapse_discount_details, linear_bill_details_discount_items_list);
        }


        if (!(orderData.getOrder_details().getBill_details() == null) && !(orderData.getOrder_details().getBill_details().isEmpty())) {
            for (OutletServiceCharge serviceCharge : orderData.getOrder_details().getBill_details()) {
                float abs_value = Math.abs(serviceCharge.getAmount());
                View view_charges = layoutInflater.inflate(R.layout.item_bill_detail, null);
                TextView text_charge_type = (TextView) view_charges.findViewById(R.id.text_charge_type);
                TextView text_charge_value = (TextView) view_charges.findViewById(R.id.text_charge_value);
                text_charge_type.setText(serviceCharge.getName());
                // The sign comes from the raw amount while the number is the rounded absolute
                // value; for -12.5 the row reads "-" plus the rupee string plus 12.50, and for 8
                // it reads the rupee string plus 8.00.
                if (serviceCharge.getAmount()<0)
                {
                    text_charge_value.setText(String.format("%s%s%s", "-",getResources().getString(R.string.rupee), round(abs_value,2)));
                } else {
                    text_charge_value.setText(String.format("%s%s",getResources().getString(R.string.rupee), round(abs_value,2)));
                }
                linear_bill_details_list.addView(view_charges);
            }
        }

        // Unlike the discount group, the taxes group is added even when no charge is positive and
        // no sub-rows exist.
        if (!(orderData.getOrder_details().getOutlet_service_charges() == null) && !(orderData.getOrder_details().getOutlet_service_charges().isEmpty())) {

            View view_taxes = layoutInflater.inflate(R.layout.layout_tips_and_taxes_in_bill_details, null);
            TextView text_taxes_label = (CustomTextView) view_taxes.findViewById(R.id.bill_charge_label);
            text_taxes_label.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            TextView text_taxes_value = (CustomTextView) view_taxes.findViewById(R.id.bill_charge_value);
            LinearLayout linear_bill_details_taxes_items_list = view_taxes.findViewById(R.id.expanded_charges);
            ImageView image_collapse_taxes_details = view_taxes.findViewById(R.id.collapse_item_icon);
            ImageView image_expand_taxes_details = view_taxes.findViewById(R.id.expand_item_icon);

            // Header shows the sum of absolute values, so a negative charge adds to this total
            // although it gets no sub-row below.
            text_taxes_value.setText(String.format("%s%s", getResources().getString(R.string.rupee), round(getSum(orderData.getOrder_details().getOutlet_service_charges()),2)));
            image_expand_taxes_details.setVisibility(View.VISIBLE);
            image_collapse_taxes_details.setVisibility(View.GONE);

            for (OutletServiceCharge outletService : orderData.getOrder_details().getOutlet_service_charges()) {
                // Only strictly positive charges get a sub-row.
                if (outletService.getAmount() > 0){
                    View view_taxes_details = layoutInflater.inflate(R.layout.layout_sub_item_bill_detail, null);
                    TextView text_taxes_type = (TextView) view_taxes_details.findViewById(R.id.text_charge_type);
                    TextView text_taxes_charge_value = (TextView) view_taxes_details.findViewById(R.id.text_charge_value);
                    text_taxes_type.setText(outletService.getName());
                    text_taxes_charge_value.setText(String.format("%s%s", getResources().getString(R.string.rupee), round(outletService.getAmount(), 2)));

                    linear_bill_details_taxes_items_list.addView(view_taxes_details);
                }
            }

            linear_bill_details_taxes_items_list.setVisibility(GONE);

            linear_bill_details_list.addView(view_taxes);
            attachClickListener(view_taxes, image_expand_taxes_details, image_collapse_taxes_details, linear_bill_details_taxes_items_list);
        }

        // Redeemed credits show only when positive and are always written with a leading minus,
        // unrounded.
        if (orderData.getOrder_details().getCurrency_redeem() > 0) {
            View view_supercash_bill = layoutInflater.inflate(R.layout.layout_credits_in_bill_details, null);
              TextView textCredits_bill = (TextView) view_supercash_bill.findViewById(R.id.credits_value);
              textCredits_bill.setText(String.format("%s%s%s", "-",getResources().getString(R.string.rupee),Math.abs(orderData.getOrder_details().getCurrency_redeem())));
              linear_bill_details_list.addView(view_supercash_bill);

        }

        // A zero round off adds no row; otherwise the sign is written separately from the absolute
        // value, so -0.4 reads "-" plus the rupee string plus 0.4.
        if (Math.abs(orderData.getOrder_details().getRound_off()) > 0) {
            View view_charges = layoutInflater.inflate(R.layout.item_bill_detail, null);
            TextView text_charge_type = (TextView) view_charges.findViewById(R.id.text_charge_type);
            TextView text_charge_value = (TextView) view_charges.findViewById(R.id.text_charge_value);
            text_charge_type.setText(mContext.getString(R.string.round_off));
            text_charge_value.setText(String.format("%s%s%s", orderData.getOrder_details().getRound_off() < 0 ? "-" : "",
                    getResources().getString(R.string.rupee),
                    Math.abs(orderData.getOrder_details().getRound_off())));
            linear_bill_details_list.addView(view_charges);
        }

        // The grey separators enclose the totals block, one above and one below.
        View totalsTopSeparator = layoutInflater.inflate(R.layout.layout_grey_separator_order_tracking, null);
        linear_bill_details_list.addView(totalsTopSeparator);
        View view_total_bill = layoutInflater.inflate(R.layout.layout_bill_details_section, null);

        TextView textTotal_bill = (CustomTextView) view_total_bill.findViewById(R.id.total_amount);
        TextView amountpaid_bill = (CustomTextView) view_total_bill.findViewById(R.id.amount_paid_value);
        TextView amountdue_label = (CustomTextView) view_total_bill.findViewById(R.id.text_amount_due);
        TextView amountdue_bill = (CustomTextView) view_total_bill.findViewById(R.id.amount_due_value);
        TextView payment_mode = (CustomTextView) view_total_bill.findViewById(R.id.payment_mode);

        textTotal_bill.setText(String.format("%s%s", getResources().getString(R.string.rupee),orderData.getOrder_details().getTotal_payable()));
        // Amount paid is derived, not read: total payable minus total due, so 500 payable with 120
        // due shows 380.
        amountpaid_bill.setText(String.format("%s%s", getResources().getString(R.string.rupee),(orderData.getOrder_details().getTotal_payable() - orderData.getOrder_details().getTotal_due())));

        // With nothing due, both the due label and value are hidden rather than showing zero.
        if (Math.abs(orderData.getOrder_details().getTotal_due()) > 0) {
            amountdue_bill.setText(String.format("%s%s",getResources().getString(R.string.rupee),orderData.getOrder_details().getTotal_due()));
        } else {
            amountdue_label.setVisibility(View.GONE);
            amountdue_bill.setVisibility(View.GONE);
        }
        payment_mode.setText(orderData.getOrder_details().getPayment_mode());
        linear_bill_details_list.addView(view_total_bill);

        View totalsBottomSeparator = layoutInflater.inflate(R.layout.layout_grey_separator_order_tracking, null);
        linear_bill_details_list.addView(totalsBottomSeparator);

        // Cashback is added after the bottom separator, so it sits below the totals.
        if (orderData.getOrder_details().getCashback_amount() > 0) {
            View view_cash_back = layoutInflater.inflate(R.layout.layout_cashback_section_in_order_details, null);
            TextView textCashbackValue = (TextView) view_cash_back.findViewById(R.id.cashback_value);
            textCashbackValue.setText(String.format("%s%s", getResources().getString(R.string.rupee), orderData.getOrder_details().getCashback_amount()));
            linear_bill_details_list.addView(view_cash_back);
        }

    }

    /**
     * Builds one block per brand group: an optional brand header, a row per paid item, then one
     * summary row for that brand's free items.
     */
    private void setItemListDetails() {

        if (linear_items_list.getChildCount() > 0)
            linear_items_list.removeAllViews();

        Map<String, ArrayList<Item>> pctgList = arrangeByBrandId(orderData.getOrder_details().getItems());

        for (Map.Entry<String, ArrayList<Item>> entry : pctgList.entrySet()) {

            List<Item> items = entry.getValue();

            if (items != null) {

                // Items with a null brand name are listed without a header.
                if (entry.getKey() != null) {

                    View brandHeader = layoutInflater.inflate(R.layout.item_item_brand_header, null);
                    TextView brandName = (TextView) brandHeader.findViewById(R.id.brand_name);
                    brandName.setText(entry.getKey());

                    linear_items_list.addView(brandHeader);

                }

                // Free items get no row of their own; their names are collected here and turned
                // into one sentence after the loop.
                List<String> freeItemsList = new ArrayList<>();
                int size = items.size();
                for (int k = 0; k < size; k++) {

                    // Each item's type must be non-null, since it is compared directly; the match
                    // ignores case, so "freeitem" also counts.
                    if (items.get(k).getType().equalsIgnoreCase("FreeItem")) {
                        freeItemsList.add(items.get(k).getName());
                    } else {

                        View itemRow = layoutInflater.inflate(R.layout.item_item_details, null);
                        ImageView ivvegIcon = (ImageView) Util.genericView(itemRow, R.id.veg_icon);
                        ImageView ivnonvegIcon = (ImageView) Util.genericView(itemRow, R.id.non_veg_icon);
                        TextView tvQuantity = (TextView) Util.genericView(itemRow, R.id.text_quantity);
                        TextView tvItemName = (TextView) Util.genericView(itemRow, R.id.text_item_name);
                        TextView tvPrice = (TextView) Util.genericView(itemRow, R.id.text_price);
                        LinearLayout tvItemCustomizations = (LinearLayout) Util.genericView(itemRow, R.id.text_item_customizations);

                        // Customization names grouped by their pctg id, joined with commas
                        TreeMap<String, String> customPctgMap = new TreeMap<String, String>();
                        // The customization list is read without a null check here, so each paid
                        // item must carry a non-null list, even an empty one.
                        int customizationSize = items.get(k).getCustomizations().size();
                        List<Customization> customizations = items.get(k).getCustomizations();

                        for (int i = 0; i < customizationSize; i++) {
                            // The TreeMap keeps groups sorted by pctg id; for (p1, Cheese), (p2,
                            // Coke), (p1, Olives) it holds p1 → "Cheese, Olives" and p2 → "Coke",
                            // rendered as two rows in that order.
                            if (!(customPctgMap.containsKey(customizations.get(i).getPctg_id()))) {
                                customPctgMap.put(customizations.get(i).getPctg_id(), customizations.get(i).getName());
                            } else {
                                String groupedNames = customPctgMap.get(customizations.get(i).getPctg_id());
                                customPctgMap.put(customizations.get(i).getPctg_id(), groupedNames + ", " + customizations.get(i).getName());
                            }

                        }

                        // Each grouped entry becomes one customization row under the item.
                        Set set = customPctgMap.entrySet();
                        Iterator iterator = set.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry mentry = (Map.Entry) iterator.next();
                            View customization = layoutInflater.inflate(R.layout.layout_item_customization, null);
                            CustomTextView customization_name = (CustomTextView) Util.genericView(customization, R.id.customization_name);
                            customization_name.setText(mentry.getValue().toString());
                            tvItemCustomizations.addView(customization);

                        }


                        tvItemName.setText(items.get(k).getName());
                        if (items.get(k).getVeg()) {
                            ivvegIcon.setVisibility(View.VISIBLE);
                            ivnonvegIcon.setVisibility(View.GONE);
                        } else {
                            ivvegIcon.setVisibility(View.GONE);
                            ivnonvegIcon.setVisibility(View.VISIBLE);
                        }

                        // Quantities below ten get a leading zero, so 5 shows as "05" and 12 as
                        // "12".
                        tvQuantity.setText(items.get(k).getQuantity()<10 ? "0"  +items.get(k).getQuantity() : ""+items.get(k).getQuantity());
                        // Cost is rounded to the nearest whole number, so 149.5 becomes 150 and no
                        // decimals are shown.
                        int priceWithTax=Math.round(items.get(k).getCost());
                        int itemPriceWithCustomizations = priceWithTax;

                        if ((items.get(k).getCustomizations() != null) && (items.get(k).getCustomizations().size() > 0)) {
                            for (Customization  custom : items.get(k).getCustomizations()) {
                                String text = custom.getName();
                                if (text.contains("-")) {
                                    text.substring(0, text.indexOf("-") - 1);
                                }
                            }

                        }

                        // The shown price text is built from the tag, so both always hold the same
                        // integer.
                        tvPrice.setTag(itemPriceWithCustomizations);
                        tvPrice.setText(getResources().getString(R.string.rupee)+tvPrice.getTag().toString());
                        linear_items_list.addView(itemRow);

                    }

                }

                StringBuilder addFreeItem = new StringBuilder();
                int free_items_count = freeItemsList.size();

                if (free_items_count > 0) {

                    View freebieSeparator = layoutInflater.inflate(R.layout.layout_grey_separator_order_tracking, null);
                    linear_items_list.addView(freebieSeparator);

                    // Joins names with commas and " and " before the last; [A, B, C, D] gives "A,
                    // B, C and D", [A, B] gives "A and B", and [A] gives "A".
                    for (int l = 0; l < free_items_count; l++) {
                        if ((l != 0) && (l == free_items_count - 1)) {
                            addFreeItem.append(" and ");
                            addFreeItem.append(freeItemsList.get(l));
                        } else if (l < (free_items_count - 2)) {
                            addFreeItem.append(freeItemsList.get(l));
                            addFreeItem.append(", ");
                        } else {
                            addFreeItem.append(freeItemsList.get(l));
                        }
                    }


                    // The count badge shows how many free items there are, and the description
                    // wraps the joined names between the two string resources.
                    View freebieSection = layoutInflater.inflate(R.layout.layout_freebie_section, null);
                    FrameLayout frameLayout= freebieSection.findViewById(R.id.freebie_item_count_icon);
                    TextView textFreeCount = (CustomTextView) frameLayout.findViewById(R.id.freebie_count);
                    TextView freeDesc = (CustomTextView) freebieSection.findViewById(R.id.freebies_description);
                    textFreeCount.setText(String.valueOf(free_items_count));
                    freeDesc.setText(MessageFormat.format("{0} {1} {2}", getResources().getString(R.string.you_have_got),addFreeItem,getResources().getString(R.string.for_free)));
                    linear_items_list.addView(freebieSection);

                }

            }


        }

    }

    /**
     * Sums absolute amounts, so signs never cancel: -20 and 5 give 25. An empty list gives 0.
     */
    public Float getSum(List<OutletServiceCharge> list) {
        Float sum = 0.0f;
        for (OutletServiceCharge serviceCharge : list ) {
            sum = sum + (Math.abs(serviceCharge.getAmount()));
        }
        return sum;
    }

    /**
     * Converts through the float's decimal string so that half-up rounding acts on the printed
     * digits; 12.345f becomes "12.345" and then 12.35 at two places.
     */
    public BigDecimal round(float d, int decimalPlace){
        return new BigDecimal(Float.toString(d)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    }
    /**
     * Shows an order already in the CustomerOrder shape and rebuilds the whole view.
     */
    public void setCustomerOrderDetailsData(final CustomerOrder customerOrder) {
        this.orderData = customerOrder;
        init();
    }
    /**
     * Converts a checkout Order into a CustomerOrder by writing it to JSON and reading it back
     * with Gson, so only fields whose JSON names match CustomerOrder fields carry over; the rest
     * are dropped before rendering.
     */
    public void setOrderDetailsData(final Order order) {
        Gson gson =new Gson();
        this.orderData = new Gson().fromJson(gson.toJson(order), CustomerOrder.class);
        init();
    }

    /**
     * Makes the header a toggle for its sub-row container, with the two icons showing which state
     * it is in.
     */
    private void attachClickListener(View headerView, ImageView expandIcon, ImageView collapseIcon, LinearLayout linearLayout) {
        headerView.setOnClickListener(view -> {

            // The expand icon being visible marks the collapsed state; only expanding logs the
            // analytics event, and collapsing logs nothing.
            if (expandIcon.getVisibility() == View.VISIBLE) {
                HashMap<String, String> data = new HashMap<>();
                data.put("object_name", "discount_bill_details");
                data.put("screen_name", "order_details_page");
                Events.genericEvent(headerView.getContext(), "button_click", data);

                expandIcon.setVisibility(View.GONE);
                collapseIcon.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(VISIBLE);
            } else {
                expandIcon.setVisibility(View.VISIBLE);
                collapseIcon.setVisibility(View.GONE);
                linearLayout.setVisibility(GONE);
            }

        });
    }
}
