/*
 * Lists saved addresses, each with an icon for its type, a title, a description, and edit and
 * delete buttons. Edit passes the address to the hosting CustomerChooseAddressListActivity
 * straight away. Delete first shows a yes/no dialog and reports the address only when the user
 * confirms. Both actions cast the adapter's context to that activity. That context is set only in
 * onCreateViewHolder, so they work only after a row has been created.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.activities.CustomerChooseAddressListActivity;
import com.galtatia.dialogbox.AlertDialogBox;
import com.galtatia.models.customer.Address;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.FontUtils;
import com.galtatia.util.LogUtils;
import com.galtatia.util.Util;

import java.util.ArrayList;

public class CustomerChooseAddressRecycleAdapter1 extends RecyclerView.Adapter<CustomerChooseAddressRecycleAdapter1.ViewHolder> {
    private static final String TAG = LogUtils.makeLogTag(CustomerChooseAddressRecycleAdapter1.class);

    private Context context;
    private ArrayList<Address> addresses;
    /**
     * Marks the first address as selected when the list is not empty; an empty list is left
     * unchanged.
     */
    public CustomerChooseAddressRecycleAdapter1(ArrayList<Address> addresses, Address address) {
        this.addresses = addresses;
        if (this.addresses.size() > 0) {
            this.addresses.get(0).setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        if (addresses == null)
            return 0;
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Clears the title before it is refilled below, so a recycled row never shows the previous
        // address's title.
        viewHolder.text_title.setText("");

        // The edit and delete listeners capture the position given at bind time and use it as the
        // index into addresses.
        viewHolder.button_edit.setOnClickListener((t) -> {
            LogUtils.verbose(TAG, " Edit Clicked");
            onEdit(position);
        });

        viewHolder.button_delete.setOnClickListener((t) -> {
            LogUtils.verbose(TAG, " Delete Clicked");
            onDelete(position);
        });

        Address address = addresses.get(position);
        LogUtils.verbose(TAG, " Address ID " + address.getId());
        // Matches "home" and "work" ignoring case; any other non-null type gets the generic icon,
        // and a null type gets the take-away icon.
        if (address.getAddress_type() != null) {
            if (address.getAddress_type().equalsIgnoreCase("home"))
                viewHolder.image_type.setImageResource(R.drawable.ic_home_0c0d0d);
            else if (address.getAddress_type().equalsIgnoreCase("work"))
                viewHolder.image_type.setImageResource(R.drawable.ic_work_0c0d0d);
            else
                viewHolder.image_type.setImageResource(R.drawable.ic_other_0c0d0d);
        } else {
            viewHolder.image_type.setImageResource(R.drawable.ic_take_away);
        }

        // The title is the tag if it is non-empty, otherwise the address type, otherwise "Other".
        // For example, a null tag with type "Work" shows "Work" next to the work icon.
        if (address.getTag() != null && !address.getTag().isEmpty())
            viewHolder.text_title.setText(address.getTag());
        else if (address.getAddress_type() != null && !address.getAddress_type().isEmpty())
            viewHolder.text_title.setText(address.getAddress_type());
        else
            viewHolder.text_title.setText("Other");

        viewHolder.text_subtitle.setText(AddressUtil.getAddressDescription(address));
    }

    /**
     * Builds a confirmation dialog; only the positive action reports the address at this position
     * to the activity as deleted.
     */
    public void onDelete(final int position) {
        AlertDialogBox.Builder alerBox = new AlertDialogBox.Builder();
        alerBox.setTitle(context.getString(R.string.msg_delete_address))
                .setTextNegativeAction(context.getString(R.string.button_no))
                .setTextPositiveAction(context.getString(R.string.button_yes))
                .setAlertDialogSingleActionListener(new AlertDialogBox.AlertDialogSingleActionListener() {
                    @Override
                    public void onPositiveActionAlert() {
                        ((CustomerChooseAddressListActivity) context).onAddressDeleted(addresses.get(position));
                    }
                })
                .setTitleTextFont(FontUtils.getFontPath("Regular"))
                .setPositiveActionButtonFont(FontUtils.getFontPath("Bold"))
                .setNegativeActionButtonFont(FontUtils.getFontPath("Bold"))
                .buildDialog(context);
    }

    private void onEdit(int position) {
        ((CustomerChooseAddressListActivity) context).onAddressEdited(addresses.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Stores the parent's context for the dialog, the activity callbacks and the ViewHolder's
        // font calls.
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_addreess, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        TextView text_title;
        Button button_delete;
        Button button_edit;
        TextView text_subtitle;
        ImageView image_type;
        /**
         * Looks up each child view by id and applies a bold font to the title and a regular font
         * to the subtitle using the adapter's context.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) Util.genericView(itemView,R.id.constraint_container);
            text_title = (TextView) Util.genericView(itemView,R.id.text_title);
            button_delete = (Button) Util.genericView(itemView,R.id.button_delete);
            button_edit = (Button) Util.genericView(itemView,R.id.button_edit);
            text_subtitle = (TextView) Util.genericView(itemView,R.id.text_subtitle);
            image_type = (ImageView) Util.genericView(itemView,R.id.image_type);
            FontUtils.setCustomFont(context, text_title, "Bold");
            FontUtils.setCustomFont(context, text_subtitle, "Regular");
        }
    }
}
