/*
 * Shows a customer's saved addresses in a RecyclerView. Each row is drawn as dine-in, take-away,
 * or a home, work or other address with its tag and description. A row tap goes to onChoose. An
 * address outside the delivery area opens a confirmation dialog; confirming resets pass and cart
 * preferences, stores the address and restarts the main screen. An address inside the area moves
 * the single selection flag, stores its service type and passes it to the listener. onDelete asks
 * for confirmation and then reports the address to the listener, which does the removal; the
 * inside flag picks the row styling when views are created.
 */
package com.galtatia.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.fr.settings.SharedPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.customer.Address;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.pass.Pass;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.CartUtils;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Navigator;
import com.galtatia.util.StringUtil;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AddressInsideOutsideRecycleAdapter extends RecyclerView.Adapter<AddressInsideOutsideRecycleAdapter.ViewHolder> {
    private static final String TAG = LogUtils.makeLogTag(AddressInsideOutsideRecycleAdapter.class);
    private Context context;
    private List<Address> addresses;
    /**
     * Fixed at construction and read only in onCreateViewHolder, so every row gets the same
     * styling.
     */
    boolean inside;
    /**
     * Index of the currently selected row, or -1 when none is selected. The constructor sets it
     * and onChoose keeps it in step with the addresses' selected flags.
     */
    private int position_selected = -1;
    private AddressInteractionListener listener;
    private FirebaseAnalytics firebaseAnalytics;
    private String previousScreen = Constants.PREVIOUS_SCREEN;

    /**
     * The listener is cast to Fragment to get a context, so passing any other listener type throws
     * ClassCastException. The addresses list must be non-null here, because the loop below
     * iterates it even though getItemCount tolerates null.
     */
    public AddressInsideOutsideRecycleAdapter(List<Address> addresses, AddressInteractionListener listener, boolean inside) {
        this.inside = inside;
        context = ((Fragment) listener).getContext();
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.addresses = addresses;
        this.listener = listener;

        // Only the first flagged address is recorded. For example, if indices 1 and 3 are both
        // selected, position_selected becomes 1, and index 3 keeps its flag until that row is
        // chosen itself.
        int i = 0;
        for (Address address : this.addresses) {
            if (address.isSelected()) {
                position_selected = i;
                break;
            }
            i++;
        }
    }

    @Override
    public int getItemCount() {
        if (addresses == null) {
            return 0;
        } else {
            return addresses.size();
        }
    }

    /**
     * Ids are simply positions, so they shift when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Handles a row tap. The branch depends only on the address's in-delivery-area flag.
     */
    public void onChoose(final int position) {
        final Address address = addresses.get(position);
        if (!address.isIn_delivery_area()) {
            SOutlet sOutlet = Util.getSavedOutlet(context);
            // Uses the saved outlet's name when one exists, otherwise the title reads "Outside
            // service area".
            String title = "Outside " +
                    (sOutlet != null ? sOutlet.getName() : "service area");

            Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                    context.getString(R.string.saved_address_outside_delivery_area), context.getString(R.string.saved_address_option), -1, new WeakReference<>(context));

            AlertDialogBox.Builder builder = new AlertDialogBox.Builder();
            builder
                    .setTitle(title)
                    .setMessage("\n" + context.getString(R.string.msg_outside_area_address))
                    .setTextNegativeAction(context.getString(R.string.button_text_cancel))
                    .setTextPositiveAction(context.getString(R.string.button_proceed))
                    .setCancelable(true)
                    .setAlertDialogSingleActionListener(() -> {
                        // Choosing an address outside the area resets the cart and reopens the home screen
                        List<Pass> purchasedPassList = SharedPrefs.getPurchasedPassList(context, "PREF_PURCHASED_PASS", null);
                        // The pass in the cart becomes the product id of the first purchased pass,
                        // or 0 when no purchased passes are stored.
                        if (purchasedPassList != null && purchasedPassList.size() > 0) {
                            SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", purchasedPassList.get(0).getProduct_id());
                        } else {
                            SharedPrefs.setPassId(context, "PREF_PASS_IN_CART_ID", 0);
                        }
                        AppSettings.setValue(context, "PREF_SHOWMSG_CARTUPDATE", "false");
                        AppSettings.setValue(context, "PREF_AGENT_OFFER_ID", "");
                        // The chosen address is stored before the cart is cleared, so the address
                        // survives the cart reset.
                        AddressUtil.setAddress(address);
                        CartUtils.clearCart(context);
                        // The Handler is bound to the looper of the thread running the dialog
                        // callback. Navigation runs 300 ms later and clears the activity stack to
                        // open the home fragment.
                        final Handler handler = new Handler();
                        handler.postDelayed(() -> Navigator.opeMainActivityAndClearAllStackedActivity(context, "homefragment"), 300);
                    })
                    .setMessageTextFont(FontUtils.getFontPath("Regular"))
                    .setTitleTextFont(FontUtils.getFontPath("Bold"))
                    .setNegativeActionButtonFont(FontUtils.getFontPath("Bold"))
                    .setPositiveActionButtonFont(FontUtils.getFontPath("Bold"))
                    .buildDialog(context);
        } else {
            Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, previousScreen, Constants.CURRENT_SCREEN,
                    context.getString(R.string.saved_address_inside_delivery_area), context.getString(R.string.saved_address_option), -1, new WeakReference<>(context));

            LogUtils.verbose(TAG, " Selected address " + address.getId());
            // The new row is flagged and refreshed first. The previous row is then unflagged only
            // if it differs from this one and its index still lies inside the list, which protects
            // against a stale index after the list shrinks.
            address.setSelected(true);
            notifyItemChanged(position);
            if (position_selected != position
                    && position_selected >= 0 && position_selected < addresses.size()) {
                addresses.get(position_selected).setSelected(false);
                notifyItemChanged(position_selected);
            }
            position_selected = position;
            Address addressCopy = addresses.get(position);
            // This is the same Address object held in the list, so the service code written back
            // below also changes the displayed item.
            String service_code = addressCopy.getOutletServiceCode();

            // A missing service code falls back to the delivery string. That value goes both into
            // the PREF_SERVICE_TYPE setting and onto the address before the listener is told.
            if (!StringUtil.exists(service_code)) {
                service_code = context.getString(R.string.msg_delivery);
            }
            AppSettings.setValue(context, "PREF_SERVICE_TYPE", service_code);
            addressCopy.setOutletServiceCode(service_code);
            listener.onAddressChoosed(addressCopy);
        }
    }

    /**
     * Only shows a yes/no dialog; the adapter's list and notifications are left to the listener's
     * onAddressDeleted.
     */
    public void onDelete(final int position) {
        AlertDialogBox.Builder builder = new AlertDialogBox.Builder();
        builder
                .setTitle(context.getString(R.string.msg_delete_address))
                .setTextNegativeAction(context.getString(R.string.button_no))
                .setTextPositiveAction(context.getString(R.string.button_yes))
                .setAlertDialogSingleActionListener(new AlertDialogBox.AlertDialogSingleActionListener() {
                    @Override
                    public void onPositiveActionAlert() {
                        // The position is read only when the user confirms. If it no longer exists
                        // by then, the exception is caught and recorded to Crashlytics instead of
                        // crashing.
                        try {
                            listener.onAddressDeleted(addresses.get(position));
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                    }
                })
                .setTitleTextFont(FontUtils.getFontPath("Regular"))
                .setNegativeActionButtonFont(FontUtils.getFontPath("Bold"))
                .setPositiveActionButtonFont(FontUtils.getFontPath("Bold"))
                .buildDialog(context);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Address address = addresses.get(position);

        // Dine-in and take-away rows show a fixed title and hide the subtitle. Every other row
        // picks its icon from the address type and shows the address tag and description.
        if (StringUtil.compare(address.getOutletServiceCode(), context.getString(R.string.msg_dine_in))) {
            holder.image_type.setImageResource(R.drawable.ic_dine_in);
            holder.text_title.setText(context.getString(R.string.dine_in));
            holder.text_subtitle.setVisibility(View.GONE);
        } else if (StringUtil.compare(address.getOutletServiceCode(), context.getString(R.string.msg_take_away))) {
            holder.image_type.setImageResource(R.drawable.ic_take_away);
            holder.text_title.setText(context.getString(R.string.take_away));
            holder.text_subtitle.setVisibility(View.GONE);
        } else {
            if (StringUtil.compare(address.getAddress_type(), context.getString(R.string.home))) {
                holder.image_type.setImageResource(R.drawable.ic_home_0c0d0d);
            } else if (StringUtil.compare(address.getAddress_type(), context.getString(R.string.work))) {
                holder.image_type.setImageResource(R.drawable.ic_work_0c0d0d);
            } else {
                holder.image_type.setImageResource(R.drawable.ic_other_0c0d0d);
            }
            holder.text_title.setText(AddressUtil.getAddressTag(address));
            holder.text_subtitle.setVisibility(View.VISIBLE);
            holder.text_subtitle.setText(AddressUtil.getAddressDescription(address));
        }
        holder.viewForeground.setClickable(true);
        // The lambda captures the position given to this bind call, not the holder's current
        // position.
        holder.viewForeground.setOnClickListener(view -> onChoose(position));

        // The radio state is set in both branches because holders are recycled and would otherwise
        // keep the previous row's state.
        if (address.isSelected()) {
            ((RadioButton) holder.button_checkbox).setChecked(true);
            LogUtils.verbose("TAG", position + " is selected");
        } else {
            ((RadioButton) holder.button_checkbox).setChecked(false);
        }

        // The last row hides its view_down divider. INVISIBLE still keeps its space in the layout.
        if (position == addresses.size() - 1) {
            holder.view_down.setVisibility(View.INVISIBLE);
        } else {
            holder.view_down.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styling depends only on the fixed inside flag, so it is applied once per created view rather
     * than on every bind.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.list_item_customer_choose_address, parent, false);
        if (inside) {
            ((TextView) view.findViewById(R.id.text_title)).setTextColor(ContextCompat.getColor(context, R.color.dark_address_title));
            ((TextView) view.findViewById(R.id.text_subtitle)).setTextColor(ContextCompat.getColor(context, R.color.dark_address_sub_title));

            // Entries are matched in order. The negated state_checked entry gives unchecked
            // buttons dark gray, and checked buttons get the red colour resource.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    },
                    new int[]{
                            Color.DKGRAY
                            , ContextCompat.getColor(context, R.color.color_red_new)
                    }
            );
            ((AppCompatRadioButton) view.findViewById(R.id.button_checkbox)).setSupportButtonTintList(colorStateList);
        } else {
            ((TextView) view.findViewById(R.id.text_title)).setTextColor(ContextCompat.getColor(context, R.color.light_address_title));
            ((TextView) view.findViewById(R.id.text_subtitle)).setTextColor(ContextCompat.getColor(context, R.color.light_address_sub_title));
            ((ImageView) view.findViewById(R.id.image_type)).setColorFilter(ContextCompat.getColor(context, R.color.text_address_title_color));
            // When inside is false, the radio button is disabled and not clickable, so only the
            // row's foreground view reacts to taps.
            view.findViewById(R.id.button_checkbox).setEnabled(false);
            view.findViewById(R.id.button_checkbox).setClickable(false);
        }
        return new ViewHolder(view);
    }

    public interface AddressInteractionListener {
        void onAddressChoosed(Address address);

        void onAddressDeleted(Address address);
    }

    /**
     * An inner, non-static class, so it can use the adapter's context to apply the custom fonts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_title;
        Button button_checkbox;
        TextView text_subtitle;
        ImageView image_type;
        private View view_down;
        public RelativeLayout viewBackground;
        public ConstraintLayout viewForeground;

        public ViewHolder(View view) {
            super(view);
            text_title = (TextView) Util.genericView(view, R.id.text_title);
            button_checkbox = (Button) Util.genericView(view, R.id.button_checkbox);
            // The checkbox starts hidden in every row; onBindViewHolder still sets its checked
            // state.
            button_checkbox.setVisibility(View.GONE);
            text_subtitle = (TextView) Util.genericView(view, R.id.text_subtitle);
            image_type = (ImageView) Util.genericView(view, R.id.image_type);
            view_down = (View) Util.genericView(view, R.id.view_down);
            viewBackground = (RelativeLayout) Util.genericView(view, R.id.view_background);
            viewForeground = (ConstraintLayout) Util.genericView(view, R.id.view_foreground);
            FontUtils.setCustomFont(context, text_title, "Bold");
            FontUtils.setCustomFont(context, text_subtitle, "Light");
        }
    }
}
