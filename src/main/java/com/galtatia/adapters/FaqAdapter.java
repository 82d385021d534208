/*
 * Shows a list of Faq items as rows that expand to reveal an answer, with a chat button added when
 * the item carries at least one UI element. Tapping the row or its down arrow expands it. Any row
 * expanded before is collapsed by asking RecyclerView to rebind it, because binding always draws a
 * collapsed row. The up arrow, or tapping the open row again, collapses it. All holders share
 * lastChosenQuestionPosition through the outer adapter, so at most one row is tracked as open. The
 * hosting Context must implement FAQElementClickListener, which receives the id, question and
 * context of the Faq whose chat button was tapped.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.galtatia.R;
import com.galtatia.models.faq.Faq;
import com.galtatia.models.faq.UiElement;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.Util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.DataViewHolder> {

    private final ArrayList<Faq> faqList;
    private Context context;
    private FAQElementClickListener listener;
    /**
     * Adapter position of the one expanded row, or -1 when none is open; each holder's click
     * handler reads and updates it.
     */
    private int lastChosenQuestionPosition = -1;

    public final ArrayList<Faq> getFaqList() {
        return faqList;
    }

    public FaqAdapter(@NotNull ArrayList<Faq> faqList) {
        super();
        this.faqList = faqList;
    }

    @NotNull
    @Override
    public DataViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Both context and listener are reassigned from the parent on every holder creation, and
        // the click handlers use whichever values were set last.
        context = parent.getContext();

        // This cast throws ClassCastException when the hosting context does not implement
        // FAQElementClickListener.
        listener = (FAQElementClickListener) context;

        View view = LayoutInflater.from(context).inflate(R.layout.list_item_faq_layout, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }

    @Override
    public void onBindViewHolder(@NotNull FaqAdapter.DataViewHolder holder, int position) {
        // Every bind resets the row to the collapsed state first, because a recycled holder may
        // still show the expanded layout of another item.
        Faq item = (Faq) faqList.get(position);

        holder.getText_ques().setText(item.getQuestion());
        holder.getText_ans().setText(item.getAnswer());

        holder.getArrow_down_icon().setVisibility(View.VISIBLE);
        holder.getArrow_up_icon().setVisibility(View.GONE);
        holder.getChat_button().setVisibility(View.GONE);
        holder.getLayout_expanded_question().setVisibility(View.GONE);

        // The chat button appears only when the list is non-null and non-empty, and it takes the
        // label of the first element; with two elements, only the first label is used.
        if (item.getUi_elements() != null && item.getUi_elements().size() > 0) {
            holder.getChat_button().setVisibility(View.VISIBLE);
            holder.getChat_button().setText(((UiElement) (item.getUi_elements().get(0))).getLabel());
        }

    }

    public final class DataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @NotNull
        private final CustomTextView text_ques;
        @NotNull
        private final CustomTextView text_ans;
        @NotNull
        private final ImageView arrow_up_icon;
        @NotNull
        private final ImageView arrow_down_icon;
        @NotNull
        private final MaterialButton chat_button;
        @NotNull
        private final ConstraintLayout layout_expanded_question;

        @NotNull
        public final CustomTextView getText_ques() {
            return this.text_ques;
        }

        @NotNull
        public final CustomTextView getText_ans() {
            return this.text_ans;
        }

        @NotNull
        public final ImageView getArrow_up_icon() {
            return this.arrow_up_icon;
        }

        @NotNull
        public final ImageView getArrow_down_icon() {
            return this.arrow_down_icon;
        }

        @NotNull
        public final MaterialButton getChat_button() {
            return this.chat_button;
        }

        @NotNull
        public final ConstraintLayout getLayout_expanded_question() {
            return this.layout_expanded_question;
        }

        public DataViewHolder(@NotNull View itemView) {
            super(itemView);
            this.text_ques = (CustomTextView) itemView.findViewById(R.id.text_faq_ques);
            this.text_ans = (CustomTextView) itemView.findViewById(R.id.text_faq_ans);
            this.arrow_up_icon = (ImageView) itemView.findViewById(R.id.icon_arrow_up);
            this.arrow_down_icon = (ImageView) itemView.findViewById(R.id.icon_arrow_down);
            this.chat_button = (MaterialButton) itemView.findViewById(R.id.btn_support_chat);
            this.layout_expanded_question = (ConstraintLayout) itemView.findViewById(R.id.expanded_question_layout);
            // The row, both arrows and the chat button all share this holder as their click
            // listener, and onClick tells them apart by comparing view identity.
            itemView.setOnClickListener(this);
            this.arrow_up_icon.setOnClickListener(this);
            this.arrow_down_icon.setOnClickListener(this);
            this.chat_button.setOnClickListener(this);
        }

        @Override
        public void onClick(@Nullable View view) {
            if (view == this.arrow_down_icon || view == this.itemView) {
                int layoutPosition = this.getLayoutPosition();
                // Tapping the row that is already open acts as a toggle and collapses it, then
                // clears the marker back to -1.
                if (layoutPosition == lastChosenQuestionPosition) {
                    this.layout_expanded_question.setVisibility(View.GONE);
                    this.arrow_up_icon.setVisibility(View.GONE);
                    this.arrow_down_icon.setVisibility(View.VISIBLE);
                    lastChosenQuestionPosition = -1;
                } else {
                    // Rebind the previously expanded question so that it collapses
                    if (lastChosenQuestionPosition != -1) {
                        notifyItemChanged(lastChosenQuestionPosition);
                    }

                    // Example: row 2 is open and row 5 is tapped, so row 2 is rebound collapsed,
                    // row 5 expands here, and the marker becomes 5.
                    this.layout_expanded_question.setVisibility(View.VISIBLE);
                    this.arrow_down_icon.setVisibility(View.GONE);
                    this.arrow_up_icon.setVisibility(View.VISIBLE);
                    lastChosenQuestionPosition = layoutPosition;
                }
            } else if (view == this.arrow_up_icon) {
                // The up arrow collapses its own row and resets the marker to -1, whatever
                // position the marker held.
                this.layout_expanded_question.setVisibility(View.GONE);
                this.arrow_up_icon.setVisibility(View.GONE);
                this.arrow_down_icon.setVisibility(View.VISIBLE);
                lastChosenQuestionPosition = -1;
            } else if (view == this.chat_button) {
                // The Faq is looked up by its layout position at click time, then handed to Util
                // before the listener callback runs.
                Util.addFaqToHashMapStoredInSharedPrefs(new WeakReference<>(context), (Faq) getFaqList().get(this.getLayoutPosition()));
                listener.handleChatButtonClick(((Faq) getFaqList().get(this.getLayoutPosition())).getId(), ((Faq) getFaqList().get(this.getLayoutPosition())).getQuestion(), ((Faq) getFaqList().get(this.getLayoutPosition())).getContext());
            }

        }
    }


    public interface FAQElementClickListener {
        /**
         * Implemented by the hosting Context; it receives the tapped Faq's id, question text and
         * context string.
         */
        void handleChatButtonClick(int faqId, @NotNull String faqQuestionString, @NotNull String faqContext);
    }
}
