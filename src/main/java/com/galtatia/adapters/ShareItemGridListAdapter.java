/*
 * Builds a grid of share targets for a referral message. The constructor asks the package manager
 * for activities that handle the share intent, and filterResolves trims and orders them against
 * the configured app list. getView renders each entry, and a tap goes to onClick. onClick takes
 * one of five paths: a null entry calls the sheet's showMore; an entry without activityInfo copies
 * the intent's text to the clipboard; Twitter and WhatsApp get newly built intents with their own
 * text; any other app receives the original intent aimed at its component.
 */
package com.galtatia.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galtatia.R;
import com.galtatia.analytics.FunnelAnalytics;
import com.galtatia.util.Constants;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareItemGridListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;

    private LayoutInflater layoutInflater;

    /**
     * Holds the raw query result until filterResolves replaces it with the filtered, ordered list
     * that adapter positions index into. In that list, a null entry stands for the "more" cell and
     * an entry without activityInfo stands for the clipboard cell.
     */
    private List<ResolveInfo> resolveInfo;

    /**
     * Strings are matched twice: exactly against an activity's taskAffinity while filtering, then
     * as a prefix test against its package name while ordering. "more" and "copy_to_clipboard", in
     * any case, add the special cells.
     */
    private List<String> appList;

    /**
     * Reused for generic apps: onClick sets its component before each launch, so it keeps pointing
     * at the last app chosen. Its EXTRA_TEXT also feeds the clipboard copy, and its EXTRA_SUBJECT
     * feeds the WhatsApp intent.
     */
    private Intent sendIntent;

    private String whatsappMessageBody;

    /**
     * Index 0 is read as the subject and index 1 as the text when sharing to Twitter, so the list
     * needs at least two entries.
     */
    private ArrayList<String> twitterMessage;

    private ShareAndReferSheet shareAndReferSheet;

    public ShareItemGridListAdapter(Context context, Intent shareIntent, List<String> appList, ShareAndReferSheet shareAndReferSheet, String m, ArrayList<String> twitterMessage) {
        this.mContext = context;
        this.shareAndReferSheet = shareAndReferSheet;
        // Flags 0 requests no extra match filtering; the result is the full set of activities that
        // accept this intent.
        this.resolveInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
        this.appList = appList;
        this.whatsappMessageBody = m;
        this.twitterMessage = twitterMessage;
        // Must run after resolveInfo and appList are assigned, because filterResolves reads both.
        filterResolves();
        sendIntent = shareIntent;
        layoutInflater = LayoutInflater.from(context);
    }

    // Keeps only the apps in appList, in appList's order; "more" becomes null and
    // "copy_to_clipboard" an empty ResolveInfo without activityInfo.
    private void filterResolves() {
        List<ResolveInfo> resBuffer = new ArrayList<>();
        List<ResolveInfo> finalRes = new ArrayList<>();
        // First pass keeps only activities whose taskAffinity equals one of the listed strings; an
        // activity with a null taskAffinity simply fails the contains test.
        for (ResolveInfo info : resolveInfo) {
            if (appList.contains(info.activityInfo.taskAffinity)) {
                resBuffer.add(info);
            }
        }
        // Second pass walks appList, so output order follows it. For example, appList
        // ["com.whatsapp", "more"] yields [WhatsApp entry, null].
        for (String s : appList) {
            if (s.equalsIgnoreCase("more")) {
                finalRes.add(null);
            }
            if (s.equalsIgnoreCase("copy_to_clipboard")) {
                try {
                    finalRes.add(new ResolveInfo());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // A matched activity is removed from resBuffer and the search stops. Each appList
            // string therefore claims at most one activity, taken in query order, and a package
            // with two share activities needs two matching strings to show both.
            for (Iterator<ResolveInfo> iterator = resBuffer.iterator(); iterator.hasNext(); ) {
                ResolveInfo resolveInfo = iterator.next();
                if (s.startsWith(resolveInfo.activityInfo.packageName)) {
                    finalRes.add(resolveInfo);
                    iterator.remove();
                    break;
                }
            }
        }
        resolveInfo = finalRes;
    }

    @Override
    public int getCount() {
        return resolveInfo.size();
    }

    @Override
    public ResolveInfo getItem(int position) {
        return resolveInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a cell only when there is nothing to recycle, and caches the view lookups in
        // the tag so reused cells skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_netbanking_bank, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled cell might have shown the tick before.
        holder.image_tick.setVisibility(View.GONE);
        ResolveInfo r = getItem(pos);
        if (r == null) {
            holder.image_bank.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_find_more_share));
            holder.text_title.setText("more");
        } else if (r.activityInfo == null) {
            holder.image_bank.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_copy_to_clipboard_share));
            holder.text_title.setText("Copy to clipboard");
        } else {
            holder.image_bank.setImageDrawable(r.loadIcon(mContext.getPackageManager()));
            holder.text_title.setText(r.loadLabel(mContext.getPackageManager()));
        }
        holder.text_title.setAllCaps(false);
        // The position is stored on the clickable row so the single shared listener, this adapter,
        // can tell which cell was tapped.
        holder.linear_selector.setTag(pos);
        holder.linear_selector.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_selector) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            // Logged before the branch, so every tap on a cell is recorded, including "more" and
            // taps that later fail.
            Util.customClickEventsAnalytics(firebaseAnalytics, Constants.BUTTON_CLICK_EVENT,
                    Constants.PREVIOUS_SCREEN, "Refer And Earn Screen", mContext.getString(R.string.invite_friend),
                    mContext.getString(R.string.share_button), -1, new WeakReference<Context>(mContext));
            // The tag holds the Integer set in getView; toString followed by parseInt recovers it.
            int pos = Integer.parseInt(v.getTag().toString());
            if (getItem(pos) == null) {
                shareAndReferSheet.showMore();
            } else if (getItem(pos).activityInfo == null) {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("referral_text", sendIntent.getStringExtra(Intent.EXTRA_TEXT));
                // With no clipboard service, the user only sees an error toast and no referral
                // share is logged.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(mContext, "Referral message has been copied to clipboard.", Toast.LENGTH_SHORT).show();
                    logReferralActivityAnalytics(v.getContext(), "Copy to clipboard");
                } else
                    Toast.makeText(mContext, "It's a glitch at our end. Please try other sharing options.", Toast.LENGTH_SHORT).show();
            } else if (getItem(pos).activityInfo.packageName.contains("twitter")) {
                Intent shareIntentTwitter = new Intent();
                shareIntentTwitter.setAction(Intent.ACTION_SEND);
                shareIntentTwitter.putExtra(Intent.EXTRA_TEXT, twitterMessage.get(1));
                shareIntentTwitter.putExtra(Intent.EXTRA_SUBJECT, twitterMessage.get(0));
                shareIntentTwitter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntentTwitter.setType("text/plain");
                // An explicit component sends the intent straight to the chosen activity without a
                // system chooser.
                shareIntentTwitter.setComponent(new ComponentName(getItem(pos).activityInfo.packageName, getItem(pos).activityInfo.name));
                mContext.startActivity(shareIntentTwitter);
                logReferralActivityAnalytics(v.getContext(), getItem(pos).loadLabel(v.getContext().getPackageManager()).toString());
            } else if (getItem(pos).activityInfo.packageName.contains("whatsapp")) {
                Intent shareIntentWhatsapp = new Intent();
                shareIntentWhatsapp.setAction(Intent.ACTION_SEND);
                shareIntentWhatsapp.putExtra(Intent.EXTRA_TEXT, whatsappMessageBody);
                shareIntentWhatsapp.putExtra(Intent.EXTRA_SUBJECT, sendIntent.getStringExtra(Intent.EXTRA_SUBJECT));
                shareIntentWhatsapp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntentWhatsapp.setType("text/plain");
                shareIntentWhatsapp.setComponent(new ComponentName(getItem(pos).activityInfo.packageName, getItem(pos).activityInfo.name));
                mContext.startActivity(shareIntentWhatsapp);
                logReferralActivityAnalytics(v.getContext(), getItem(pos).loadLabel(v.getContext().getPackageManager()).toString());
            } else {
                // A SecurityException from the launch becomes a toast plus a Crashlytics report
                // instead of propagating, and the share is then not logged.
                try {
                    sendIntent.setComponent(new ComponentName(getItem(pos).activityInfo.packageName, getItem(pos).activityInfo.name));
                    mContext.startActivity(sendIntent);
                    logReferralActivityAnalytics(v.getContext(), getItem(pos).loadLabel(v.getContext().getPackageManager()).toString());
                } catch (SecurityException e) {
                    Toast.makeText(mContext, "Something went wrong, please try another app", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * Implemented by the host screen; showMore runs when the "more" cell is tapped.
     */
    public interface ShareAndReferSheet {
        void showMore();
    }

    /**
     * Creates a fresh FunnelAnalytics on each call and passes m, which is the target app's label
     * or "Copy to clipboard", as the share channel.
     */
    private void logReferralActivityAnalytics(Context context, String m) {
        FunnelAnalytics funnelAnalytics = new FunnelAnalytics();
        FirebaseAnalytics f = FirebaseAnalytics.getInstance(context);
        funnelAnalytics.eventReferralShare(new WeakReference<>(context), f, m);
    }

    public static class ViewHolder {

        ImageView image_bank;

        ImageView image_tick;

        TextView text_title;

        RelativeLayout linear_selector;

        public ViewHolder(View convertView) {
            image_bank = convertView.findViewById(com.galtatia.R.id.image_bank);
            image_tick = convertView.findViewById(R.id.image_tick);
            text_title = convertView.findViewById(R.id.text_title);
            linear_selector = convertView.findViewById(R.id.linear_selector);
        }

    }
}
