/*
 * Fills a grid of payment options, each showing a label, an icon picked by its name and a tick
 * when it is selected. Selection is kept in each PaymentOption's checked flag. clickedView clears
 * every flag, sets the tapped one and redraws the grid. It then sends the option to one of the
 * three listener methods, chosen by name. getView stores the row position and the ViewHolder as
 * two separate tags on the clickable selector, and clickedView reads both back.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtatia.R;
import com.galtatia.models.payment.PaymentOption;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import java.util.List;

public class WalletGridListAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(WalletGridListAdapter.class);
    private WalletGridListAdapterListener listener;
    /**
     * Holds the options and their checked flags; a null list counts as empty in getCount.
     */
    private List<PaymentOption> sPaymentOption;
    private LayoutInflater layoutInflater;
    private Context context;

    public WalletGridListAdapter(Context ctx, List<PaymentOption> wallets, WalletGridListAdapterListener listener) {
        this.listener       = listener;
        this.context        = ctx;
        this.sPaymentOption = wallets;

        try {
            // A failure here is only printed, and the constructor still returns.
            layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View tempview;

    /**
     * Reads the row position from the selector's plain tag and the holder from its TAG_ID tag;
     * both are set in getView.
     */
    private void clickedView(View v) {
        Integer position = Integer.parseInt(v.getTag().toString());
        LogUtils.verbose(TAG, " View Clicked");
        ViewHolder holder = (ViewHolder) v.getTag(R.id.TAG_ID);
        // Shows the tick at once, before the grid is redrawn from the flags below.
        holder.image_tick.setVisibility(View.VISIBLE);
        holder = null;

        // Clearing every flag first leaves at most one option checked after the tapped one is set.
        for (PaymentOption objects : sPaymentOption) {
            objects.setIsChecked(false);
        }

        PaymentOption objectChecked = sPaymentOption.get(position);
        objectChecked.setIsChecked(true);
        // Redraws every row so each tick follows the flags and the earlier selection loses its
        // tick.
        notifyDataSetChanged();


        // Names are compared ignoring case, so a name that differs from a literal only in letter
        // case still matches. Only the one literal here goes to onUpiSelected. The two literals in
        // the next test go to onPayLaterSelected. Every other name, including one with no icon,
        // goes to onWalletSelected.
        if (objectChecked.getName().equalsIgnoreCase("phonepe")) {
            listener.onUpiSelected(objectChecked);
        } else if (objectChecked.getName().equalsIgnoreCase("simpl") || objectChecked.getName().equalsIgnoreCase("citrus_lazypay")) {
            listener.onPayLaterSelected(objectChecked);
        } else {
            listener.onWalletSelected(objectChecked);
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero items, so the grid can be attached before the options arrive.
        return sPaymentOption == null ? 0 : sPaymentOption.size();
    }

    @Override
    public Object getItem(int index) {
        return sPaymentOption.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return index;
    }

    private class ViewHolder {
        RelativeLayout linear_selector;
        ImageView      image_tick;
        ImageView      image_bank;
        TextView       text_title;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and the passed convertView is replaced.
        convertView = layoutInflater.inflate(R.layout.list_item_netbanking_bank, null);

        ViewHolder holder = new ViewHolder();
        holder.linear_selector = (RelativeLayout) Util.genericView(convertView, com.galtatia.R.id.linear_selector);
        holder.image_tick      = (ImageView)      Util.genericView(convertView, com.galtatia.R.id.image_tick);
        holder.image_bank      = (ImageView)      Util.genericView(convertView, com.galtatia.R.id.image_bank);
        holder.text_title      = (TextView)       Util.genericView(convertView, com.galtatia.R.id.text_title);

        // Kept under TAG_ID so clickedView can reach this row's tick from the clicked selector.
        holder.linear_selector.setTag(R.id.TAG_ID, holder);

        convertView.setTag(holder);
        FontUtils.setDefaultFont(context, convertView);

        // Reads back the holder that was just stored, so the later steps work on this row's views.
        holder = (ViewHolder) convertView.getTag();
        holder.text_title.setText("");
        // The plain tag holds the position, which clickedView parses back to an int.
        holder.linear_selector.setTag(position);

        PaymentOption objects = sPaymentOption.get(position);
        holder.text_title.setText(objects.getLabel());

        // The tick follows the checked flag, so a redraw after a click moves it to the new
        // selection.
        if (objects.isChecked())
            holder.image_tick.setVisibility(View.VISIBLE);
        else
            holder.image_tick.setVisibility(View.GONE);

        // Each name test is separate and ignores case. A name that matches none of them leaves the
        // image the layout defines.
        if (objects.getName().equalsIgnoreCase("paytm"))
            holder.image_bank.setImageResource(R.drawable.ic_paytm);

        if (objects.getName().equalsIgnoreCase("citrus"))
            holder.image_bank.setImageResource(R.drawable.ic_citrus);

        if (objects.getName().equalsIgnoreCase("mobikwik"))
            holder.image_bank.setImageResource(R.drawable.ic_mobikwik);

        if (objects.getName().equalsIgnoreCase("ola money"))
            holder.image_bank.setImageResource(R.drawable.ic_ola_money);

        if (objects.getName().equalsIgnoreCase("payumoney"))
            holder.image_bank.setImageResource(R.drawable.ic_payu_money);

        if (objects.getName().equalsIgnoreCase("freecharge"))
            holder.image_bank.setImageResource(R.drawable.ic_freecharge);

        if (objects.getName().equalsIgnoreCase("simpl"))
            holder.image_bank.setImageResource(R.drawable.ic_simpl);

        if (objects.getName().equalsIgnoreCase("phonepe"))
            holder.image_bank.setImageResource(R.drawable.phone_pe);

        if (objects.getName().equalsIgnoreCase("citrus_lazypay"))
            holder.image_bank.setImageResource(R.drawable.ic_citrus_lazypay);

        if (objects.getName().equalsIgnoreCase("AmazonPay"))
            holder.image_bank.setImageResource(R.drawable.ic_amazon_pay);

        if (objects.getName().equalsIgnoreCase("Airtel"))
            holder.image_bank.setImageResource(R.drawable.ic_airtel);

        // One adapter instance handles clicks for all rows, and onClick tells them apart by the
        // position tag.
        holder.linear_selector.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only the selector is registered, but checking the id keeps any other view from reaching
        // clickedView.
        if (view.getId() == com.galtatia.R.id.linear_selector) {
            clickedView(view);
        }
    }

    /**
     * Implemented by the screen that hosts the grid; exactly one method is called per tap, chosen
     * by the option's name.
     */
    public interface WalletGridListAdapterListener {
        void onWalletSelected(PaymentOption paymentOption);

        void onUpiSelected(PaymentOption paymentOption);

        void onPayLaterSelected(PaymentOption paymentOption);
    }
}
