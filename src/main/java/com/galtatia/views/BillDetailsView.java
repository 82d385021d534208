/*
 * Renders a cart's bill breakdown: setOrderDetailsData stores the cart, whether credit redemption
 * is applied and a click listener, then init inflates the layout, wires the dropdown toggle and
 * fills the rows. setBillDetails writes the total payable and subtotal, adds one row per bill
 * entry after filtering credit and cashback entries, and then setTotalSavingsView shows or hides a
 * savings strip. The redemption flag decides throughout whether the with-credit amounts and credit
 * entries are used. Charge names with sub-charges, and the savings strip, hand a list and a title
 * to the listener.
 */
package com.galtatia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.galtatia.R;
import com.galtatia.models.OutletServiceCharge;
import com.galtatia.models.getCart.Cart;
import com.galtatia.util.FontUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillDetailsView extends LinearLayout {

    /**
     * The row views among these are reassigned on every loop pass in setBillDetails, so after
     * filling they refer only to the last row added.
     */
    private TextView textTotal, textSubTotal, textMessage, textAmount, textServiceCharge, textGrossAmount, textTotalSavings;

    private ImageView imageDrowDown;

    private Context mContext;

    private Cart cart;

    private LayoutInflater layoutInflater;

    private LinearLayout linearBillDetailsList;

    private AttributeSet mAttributeSet;

    private ConstraintLayout layoutTotalSavings;

    private Group groupBillDetails;

    private BillDetailsClickListener billDetailsClickListener;

    /**
     * Defaults to false and is overwritten by setOrderDetailsData before any rendering.
     */
    private boolean isCurrencyRedeemApplied = false;

    public BillDetailsView(Context context) {
        super(context);
        mContext = context;
    }

    public BillDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mAttributeSet = attrs;
    }

    public BillDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mAttributeSet = attrs;
    }


    /**
     * Reads cart and the redemption flag through setBillDetails, so it must run only after
     * setOrderDetailsData has assigned them.
     */
    private void init() {
        inflate(mContext, R.layout.view_order_details_v2, this);

        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        linearBillDetailsList = findViewById(R.id.linear_bill_details_list);
        textTotal = findViewById(R.id.text_total_payable);
        textSubTotal = findViewById(R.id.text_sub_total_amount);
        imageDrowDown = findViewById(R.id.dropdown_arrow);
        groupBillDetails = findViewById(R.id.group_bill_details);
        layoutTotalSavings = findViewById(R.id.layout_bill_details_total_savings);
        textTotalSavings = findViewById(R.id.text_bill_details_total_savings);

        // Toggles the grouped detail rows between shown and gone and swaps the arrow icon to
        // match; any state other than GONE counts as shown and collapses on click.
        imageDrowDown.setOnClickListener(v -> {
            if (groupBillDetails.getVisibility() == View.GONE) {
                groupBillDetails.setVisibility(View.VISIBLE);
                imageDrowDown.setImageResource(R.drawable.ic_arrow_up);
            } else {
                groupBillDetails.setVisibility(View.GONE);
                imageDrowDown.setImageResource(R.drawable.ic_arrow_down);
            }
        });

        setBillDetails();
    }

    @SuppressLint("SetTextI18n")
    private void setBillDetails() {
        if (linearBillDetailsList.getChildCount() > 0)
            linearBillDetailsList.removeAllViews();

        // Total payable uses the with-credit figure when redemption is applied and is rounded,
        // while the subtotal below prints the raw gross total without rounding.
        textTotal.setText(getResources().getString(R.string.rupee) + round(isCurrencyRedeemApplied ? cart.getTotal_payable_with_credit() : cart.getTotal_payable(), 2));
        textSubTotal.setText(getResources().getString(R.string.rupee) + cart.getGross_total());

        if (cart.getBill_details() != null && cart.getBill_details().size() > 0) {

            for (OutletServiceCharge outletServiceCharge : cart.getBill_details()) {

                // Skip rule: a CREDIT entry is dropped when redemption is off, a CASHBACK entry is
                // always dropped, and an entry with a null type is always kept; e.g. with
                // redemption on, a CREDIT row is shown.
                if (outletServiceCharge.getType() != null && ((outletServiceCharge.getType().equalsIgnoreCase("CREDIT") ? !isCurrencyRedeemApplied : outletServiceCharge.getType().equalsIgnoreCase("CASHBACK"))))
                    continue;

                View view = layoutInflater.inflate(R.layout.item_bill_detail_v2, null);

                textServiceCharge = view.findViewById(R.id.text_charge_name);
                textMessage = view.findViewById(R.id.text_message);
                textGrossAmount = view.findViewById(R.id.text_gross_amount);
                textAmount = view.findViewById(R.id.text_amount);

                if (outletServiceCharge.getName() == null || outletServiceCharge.getName().isEmpty()) {
                    textServiceCharge.setText("");
                } else {
                    textServiceCharge.setText(outletServiceCharge.getName());
                    // Only named entries with sub-charges become underlined links that pass their
                    // sub-charges and name to the listener.
                    if (outletServiceCharge.getSub_charges() != null && outletServiceCharge.getSub_charges().size() > 0) {
                        textServiceCharge.setPaintFlags(textServiceCharge.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        textServiceCharge.setOnClickListener(v -> {
                            billDetailsClickListener.onBillDetailsItemClick(outletServiceCharge.getSub_charges(), outletServiceCharge.getName());
                        });
                    }
                }

                if (outletServiceCharge.getMessage() == null || outletServiceCharge.getMessage().isEmpty()) {
                    textMessage.setVisibility(GONE);
                } else {
                    textMessage.setText(outletServiceCharge.getMessage());
                }

                // The displayed amount switches to the with-credit value when redemption is
                // applied.
                float amount = outletServiceCharge.getAmount();
                if (isCurrencyRedeemApplied) amount = outletServiceCharge.getAmount_with_credit();

                // The gross total appears struck through only when it is positive and above the
                // displayed amount, e.g. gross 120 with amount 100 shows 120 crossed out beside
                // 100; otherwise the view is hidden.
                if (outletServiceCharge.getGross_total() > amount && outletServiceCharge.getGross_total() > 0) {
                    textGrossAmount.setText(getResources().getString(R.string.rupee) + " " + round(outletServiceCharge.getGross_total(), 2).toString());
                    textGrossAmount.setPaintFlags(textGrossAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    textGrossAmount.setVisibility(GONE);
                }

                // Positive CREDIT amounts get a minus prefix, other positive amounts print plain,
                // negative ones print as a minus and the absolute value, and exactly zero shows
                // FREE in its own color without the font change.
                if (amount > 0) {
                    if ("CREDIT".equalsIgnoreCase(outletServiceCharge.getType())) {
                        textAmount.setText("-" + getResources().getString(R.string.rupee) + round(amount, 2).toString());
                    } else {
                        textAmount.setText(getResources().getString(R.string.rupee) + round(amount, 2).toString());
                    }

                    FontUtils.setCustomFont(mContext, textAmount, "Regular");

                } else if (amount < 0) {
                    textAmount.setText("-" + getResources().getString(R.string.rupee) + round(Math.abs(amount), 2).toString());
                    FontUtils.setCustomFont(mContext, textAmount, "Regular");

                } else {
                    textAmount.setText("FREE");
                    textAmount.setTextColor(getResources().getColor(R.color.color_bill_details_free));
                }

                linearBillDetailsList.addView(view);
            }
        }

        // Runs after the rows so the savings strip uses the same cart and redemption flag.
        setTotalSavingsView();
    }

    private void setTotalSavingsView() {
        if (cart.getTotal_saving() == null) {
            layoutTotalSavings.setVisibility(View.GONE);
            return;
        }

        // Copied so that removing a credit entry below leaves the cart's own list unchanged.
        List<OutletServiceCharge> totalSavings = new ArrayList<>(cart.getTotal_saving());
        if (!isCurrencyRedeemApplied) {
            // drop the first credit entry when credit is not being redeemed
            Iterator<OutletServiceCharge> iterator = totalSavings.iterator();
            while (iterator.hasNext()) {
                OutletServiceCharge outletServiceCharge = iterator.next();
                if (outletServiceCharge.getType() != null && outletServiceCharge.getType().equalsIgnoreCase("CREDIT")) {
                    iterator.remove();
                    break;
                }
            }
        }

        // The strip shows only if entries remain after filtering; with redemption applied the
        // applicable credit is added to the saving amount, e.g. 80 plus 20 credit shows 100.
        if (totalSavings.size() > 0) {
            layoutTotalSavings.setVisibility(View.VISIBLE);

            float amount = cart.getTotal_saving_amount();

            if (isCurrencyRedeemApplied) amount = amount + cart.getApplicable_credit();

            textTotalSavings.setText(getResources().getString(R.string.text_total_savings_bill_details, getResources().getString(R.string.rupee), round(amount, 2)));
            // The click passes the filtered copy, not the cart's list, under the title Savings.
            layoutTotalSavings.setOnClickListener(v -> {
                billDetailsClickListener.onBillDetailsItemClick(totalSavings, "Savings");
            });
        } else {
            layoutTotalSavings.setVisibility(View.GONE);
        }
    }

    /**
     * Same rounding as the tooltip panel: whole values lose their decimals, others round half up
     * to the given places from the float's decimal string, e.g. 7.125f gives 7.13.
     */
    public BigDecimal round(float d, int decimal) {

        BigDecimal bd = new BigDecimal(Float.toString(d));
        if (d != Math.round(d))
            bd = bd.setScale(decimal, BigDecimal.ROUND_HALF_UP);
        else
            bd = bd.setScale(0, BigDecimal.ROUND_DOWN);
        return bd;
    }

    /**
     * Nothing renders until this is called; the fields are set before init because every rendering
     * step reads them.
     */
    public void setOrderDetailsData(Cart cart, boolean isCurrencyRedeemApplied, BillDetailsClickListener billDetailsClickListener) {
        this.cart = cart;
        this.isCurrencyRedeemApplied = isCurrencyRedeemApplied;
        this.billDetailsClickListener = billDetailsClickListener;
        init();
    }

    /**
     * Receives the entries to detail and a title, from sub-charge links and from the savings
     * strip.
     */
    public interface BillDetailsClickListener {

        void onBillDetailsItemClick(List<OutletServiceCharge> outletServiceCharges, String title);
    }
}
