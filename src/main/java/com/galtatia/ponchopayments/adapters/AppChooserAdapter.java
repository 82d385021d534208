package com.galtatia.ponchopayments.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of the UPI apps that can take a payment: each cell shows the app's icon and name, and a tap
 * hands that app to the listener.
 */
public class AppChooserAdapter extends BaseAdapter {

    public interface AppChooserListener {
        void onAppSelected(ResolveInfo resolveInfo);
    }

    private final Context context;
    private final List<ResolveInfo> apps;
    private final AppChooserListener listener;

    public AppChooserAdapter(Context context, List<ResolveInfo> apps, AppChooserListener listener) {
        this.context = context;
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public ResolveInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView icon;
        TextView label;
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            icon = (ImageView) cell.getChildAt(0);
            label = (TextView) cell.getChildAt(1);
        } else {
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            icon = new ImageView(context);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            label = new TextView(context);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setMaxLines(2);
            cell.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final ResolveInfo app = getItem(position);
        PackageManager packageManager = context.getPackageManager();
        icon.setImageDrawable(app.loadIcon(packageManager));
        label.setText(app.loadLabel(packageManager));
        cell.setOnClickListener(v -> listener.onAppSelected(app));
        return cell;
    }
}
