/*
 * Shows a flat list of game choices two per row and lets the user pick one option, reporting each
 * pick. Row p shows options 2p and 2p+1. The picked option's code is kept in selectedChoice, which
 * every bind reads to style the matching option. A tap styles its own row at once, stores the
 * code, hands a ContestInfo of that code and gameCode to the listener, and logs an analytics
 * click. It then rebinds every other row so that earlier picks turn unselected. The analytics
 * handle is fetched in onCreateViewHolder and reused by the click and recycle-failure paths.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.analytics.FirebaseAnalyticsEvents;
import com.galtatia.models.ContestInfo;
import com.galtatia.models.GameChoice;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayWinRepeatOptionsAdapter extends RecyclerView.Adapter<PlayWinRepeatOptionsAdapter.PlayWinRepeatViewHolder> {

    /**
     * Read in pairs, so an even count fills every row; with an odd count the last choice gets no
     * row.
     */
    private List<GameChoice> options;
    private Context context;
    private String gameCode;
    /**
     * Code of the picked option, shared by all rows and compared ignoring case when binding; null
     * leaves every option unselected until a tap sets it.
     */
    private String selectedChoice;
    /**
     * Assigned on each onCreateViewHolder call, so it is set before any holder can be bound,
     * clicked or fail to recycle.
     */
    private FirebaseAnalytics firebaseAnalytics;
    private PlayWinRepeatOptionsAdapterListener listener;

    /**
     * Called once per tap, including repeated taps on the option already picked.
     */
    public interface PlayWinRepeatOptionsAdapterListener {
        void postLockedChoice(ContestInfo contestInfo);
    }

    public PlayWinRepeatOptionsAdapter(Context context, List<GameChoice> options, String gameCode, String selectedChoice, PlayWinRepeatOptionsAdapterListener listener) {
        this.context = context;
        this.options = options;
        this.gameCode = gameCode;
        this.selectedChoice = selectedChoice;
        this.listener = listener;
    }

    @Override
    public PlayWinRepeatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        View view = inflater.inflate(R.layout.layout_choice_pwr, parent, false);
        return new PlayWinRepeatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayWinRepeatViewHolder holder, int position) {
        // Since getItemCount gives at most size/2 rows, index 2p+1 stays inside the list: with 5
        // options there are 2 rows, row 1 reads indexes 2 and 3, and index 4 is never shown.
        if (position + 1 < options.size()) {
            GameChoice firstOption = options.get(position * 2);
            GameChoice secondOption = options.get(((position * 2) + 1));
            holder.firstChoice.setText(firstOption.getText());
            holder.secondChoice.setText(secondOption.getText());
            // A recycled holder may still show another row's choice, so both options start
            // unselected. The selected code is matched ignoring case, and only the matching option
            // is then styled as selected.
            holder.firstChoice.setBackgroundResource(R.drawable.play_win_repeat_unselected_box);
            holder.firstImg.setVisibility(View.GONE);
            FontUtils.setCustomFont(context, holder.firstChoice, "Regular");
            holder.secondChoice.setBackgroundResource(R.drawable.play_win_repeat_unselected_box);
            holder.secondImg.setVisibility(View.GONE);
            FontUtils.setCustomFont(context, holder.secondChoice, "Regular");
            if (selectedChoice != null) {
                // getCode() is dereferenced here, so it must not return null for a shown option;
                // with else-if, when both codes match only the first option is styled.
                if (firstOption.getCode().equalsIgnoreCase(selectedChoice)) {
                    holder.firstChoice.setBackgroundResource(R.drawable.play_win_repeat_selected_rectangle);
                    holder.firstImg.setVisibility(View.VISIBLE);
                    FontUtils.setCustomFont(context, holder.firstChoice, "Bold");
                } else if (secondOption.getCode().equalsIgnoreCase(selectedChoice)) {
                    holder.secondChoice.setBackgroundResource(R.drawable.play_win_repeat_selected_rectangle);
                    holder.secondImg.setVisibility(View.VISIBLE);
                    FontUtils.setCustomFont(context, holder.secondChoice, "Bold");
                }
            }
        }
    }

    // Each row shows two choices
    @Override
    public int getItemCount() {
        // Integer division drops an odd trailing option, e.g. 7 options give 3 rows.
        return options == null ? 0 : options.size() / 2;
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull PlayWinRepeatViewHolder holder) {
        // Logged with the analytics handle from onCreateViewHolder, which has always run for a
        // holder that reaches this callback.
        FirebaseAnalyticsEvents.recyclerViewHolderFailure(firebaseAnalytics,
                "cart", "playWinRepeatAdapter");
        return super.onFailedToRecycleView(holder);
    }

    /**
     * Non-static so its click handlers can read and write the adapter's options, selectedChoice,
     * context and listener.
     */
    public class PlayWinRepeatViewHolder extends RecyclerView.ViewHolder {

        TextView firstChoice;
        TextView secondChoice;
        ImageView firstImg;
        ImageView secondImg;

        public PlayWinRepeatViewHolder(View itemView) {
            super(itemView);
            firstChoice = Util.genericView(itemView, R.id.firstChoice);
            secondChoice = Util.genericView(itemView, R.id.secondChoice);
            firstImg = Util.genericView(itemView, R.id.firstImg);
            secondImg = Util.genericView(itemView, R.id.secondImg);

            // Styles the tapped row directly instead of rebinding it, since deselectAll skips this
            // row.
            itemView.findViewById(R.id.firstChoice).setOnClickListener(view -> {
                view.setBackgroundResource(R.drawable.play_win_repeat_selected_rectangle);
                FontUtils.setCustomFont(context, firstChoice, "Bold");
                itemView.findViewById(R.id.firstImg).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.secondImg).setVisibility(View.GONE);
                itemView.findViewById(R.id.secondChoice).setBackgroundResource(R.drawable.play_win_repeat_unselected_box);
                FontUtils.setCustomFont(context, secondChoice, "Regular");

                // The row index comes from getLayoutPosition at tap time, so a tap on row 1 picks
                // option index 2.
                selectedChoice = options.get(getLayoutPosition()*2).getCode();
                ContestInfo contestInfo = new ContestInfo(selectedChoice, gameCode);
                listener.postLockedChoice(contestInfo);

                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, Constants.PREVIOUS_SCREEN, Constants.CURRENT_SCREEN,
                        context.getString(R.string.answer_option), options.get(getLayoutPosition()*2).getText(), -1, new WeakReference<>(context));
                // Runs after the listener and analytics calls, and rebinds the other rows so that
                // their choices show as unselected.
                deselectAll(getLayoutPosition(), PlayWinRepeatViewHolder.this);
            });

            itemView.findViewById(R.id.secondChoice).setOnClickListener(view -> {
                view.setBackgroundResource(R.drawable.play_win_repeat_selected_rectangle);
                itemView.findViewById(R.id.secondImg).setVisibility(View.VISIBLE);
                FontUtils.setCustomFont(context, secondChoice, "Bold");
                itemView.findViewById(R.id.firstImg).setVisibility(View.GONE);
                itemView.findViewById(R.id.firstChoice).setBackgroundResource(R.drawable.play_win_repeat_unselected_box);
                FontUtils.setCustomFont(context, firstChoice, "Regular");

                // The second option of row p is index 2p+1, so a tap on row 1 picks index 3.
                selectedChoice = options.get((getLayoutPosition() * 2) + 1).getCode();
                ContestInfo contestInfo = new ContestInfo(selectedChoice, gameCode);
                listener.postLockedChoice(contestInfo);

                Util.customClickEventsAnalytics(firebaseAnalytics, Constants.CUSTOM_CLICK_EVENT, Constants.PREVIOUS_SCREEN, Constants.CURRENT_SCREEN,
                        context.getString(R.string.answer_option), options.get((getLayoutPosition() * 2) + 1).getText(), -1, new WeakReference<>(context));
                deselectAll(getLayoutPosition(), PlayWinRepeatViewHolder.this);
            });
        }
    }

    /**
     * Rebinds each row except excludeIndex (the tapped holder's row), which then shows both of its
     * choices unselected. excludeIndex is unboxed for the comparison, so it must not be null.
     */
    private void deselectAll(Integer excludeIndex, RecyclerView.ViewHolder holder) {
        // Every row other than the tapped one is notified, so onBindViewHolder reruns for it with
        // the new selectedChoice and, unless it holds the same code, shows both options
        // unselected.
        for (int i = 0; i < getItemCount(); i++) {
            if (i != excludeIndex) {
                notifyItemChanged(i);
            }
        }
    }
}
