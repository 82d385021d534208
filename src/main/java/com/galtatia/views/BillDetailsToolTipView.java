/*
 * Builds a tooltip panel that lists service charges: setToolTipData stores a charge list and a
 * title, then init inflates the panel layout, binds its title and fills a vertical list with one
 * inflated row per charge. Each row shows the charge name, an optional message and an amount
 * formatted with the rupee string through round. The constructors only record the context and
 * attributes, so nothing appears until setToolTipData is called.
 */
package com.galtatia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtatia.R;
import com.galtatia.models.OutletServiceCharge;

import java.math.BigDecimal;
import java.util.List;

public class BillDetailsToolTipView extends LinearLayout {

    private TextView textToolTipTitle;

    private ImageView closeToolTip;

    private LinearLayout linearToolTipList;

    private String toolTipTitle;

    private List<OutletServiceCharge> outletServiceChargeList;

    private LayoutInflater layoutInflater;

    private Context mContext;
    private AttributeSet mAttributeSet;

    public BillDetailsToolTipView(Context context) {
        super(context);
        mContext = context;
    }

    public BillDetailsToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mAttributeSet = attrs;
    }

    public BillDetailsToolTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.mAttributeSet = attrs;
    }

    public BillDetailsToolTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        this.mAttributeSet = attrs;
    }

    /**
     * Reads toolTipTitle and outletServiceChargeList, so it must run only after setToolTipData has
     * assigned them; the panel layout is attached to this view before the child lookups below.
     */
    private void init() {
        inflate(mContext, R.layout.layout_bill_details_tool_tip, this);

        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        textToolTipTitle = findViewById(R.id.text_tool_tip_title);
        closeToolTip = findViewById(R.id.close_tool_tip);
        linearToolTipList = findViewById(R.id.linear_tool_tip_list);

        textToolTipTitle.setText(toolTipTitle);

        setToolTipListData();
    }

    private void setToolTipListData() {
        // Clears rows from an earlier fill so the list shows only the current charges.
        if (linearToolTipList.getChildCount() > 0)
            linearToolTipList.removeAllViews();

        if (outletServiceChargeList.size() > 0) {

            for (OutletServiceCharge outletServiceCharge : outletServiceChargeList) {
                // Rows are inflated without a parent and get their layout params when added to the
                // list below.
                View view = layoutInflater.inflate(R.layout.item_bill_detail_tool_tip, null);

                TextView textServiceChargeTT = view.findViewById(R.id.text_charge_name);
                TextView textServiceChargeMessage = view.findViewById(R.id.text_message);
                TextView textServiceChargePrice = view.findViewById(R.id.text_amount);

                textServiceChargeTT.setText(outletServiceCharge.getName());

                // An absent or empty message hides the message view rather than leaving a blank
                // line.
                if (outletServiceCharge.getMessage() == null || outletServiceCharge.getMessage().isEmpty()) {
                    textServiceChargeMessage.setVisibility(GONE);
                } else {
                    textServiceChargeMessage.setText(outletServiceCharge.getMessage());
                }

                // The amount is always shown as its absolute value, so the sign comes only from
                // the title: a title equal to Discount in any case gets a leading minus, e.g. an
                // amount of -50.5 shows as a minus, the rupee string, then 50.50.
                if (toolTipTitle.equalsIgnoreCase("Discount"))
                    textServiceChargePrice.setText(String.format("-%s%s", getResources().getString(R.string.rupee), round(Math.abs(outletServiceCharge.getAmount()), 2).toString()));
                else {
                    textServiceChargePrice.setText(String.format("%s%s", getResources().getString(R.string.rupee), round(Math.abs(outletServiceCharge.getAmount()), 2).toString()));
                }
                linearToolTipList.addView(view);
            }
        }
    }

    /**
     * Builds the BigDecimal from the float's shortest decimal string rather than its exact binary
     * value, so 7.125f rounds half up to 7.13; a whole value such as 40.0f is cut to scale 0 and
     * prints as 40 with no decimals.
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
     * Entry point of the view: both fields are assigned before init because init and its row fill
     * read them.
     */
    public void setToolTipData(List<OutletServiceCharge> outletServiceChargeList, String toolTipTitle) {
        this.outletServiceChargeList = outletServiceChargeList;
        this.toolTipTitle = toolTipTitle;
        init();
    }
}
