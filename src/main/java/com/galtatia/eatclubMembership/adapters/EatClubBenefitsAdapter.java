/*
 * Lists membership benefits from BrandingInfo items in one of three row styles, chosen by the tag
 * string given at construction. onCreateViewHolder picks the layout and holder class from the tag,
 * ignoring viewType, and onBindViewHolder recovers the style from the holder's class. The default
 * style shows heading, body and an icon loaded from the item; both bottom-sheet styles show only
 * the heading beside a fixed check drawable. All rows of one adapter share a style, since the tag
 * cannot change.
 */
package com.galtatia.eatclubMembership.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtatia.R;
import com.galtatia.models.pass.BrandingInfo;
import com.galtatia.util.CustomTextView;

import java.util.List;

public final class EatClubBenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final List<BrandingInfo> benefitsList;

    /**
     * Only the exact strings "EatclubBottomSheetFragment" and "EatclubBottomSheetFragmentWhite"
     * select the bottom-sheet styles; any other value gives the default rows.
     */
    @NonNull
    private final String tag;

    public EatClubBenefitsAdapter(@NonNull String tag, @NonNull List<? extends BrandingInfo> benefitsList) {
        this.tag = tag;
        // The unchecked cast keeps the caller's list object rather than a copy; the adapter only
        // reads from it.
        this.benefitsList = (List<BrandingInfo>) benefitsList;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The tag picks the layout of the benefit rows
        if (tag.equals("EatclubBottomSheetFragment")) {
            View eatclubBottomSheetBenefitsView = inflater.inflate(R.layout.layout_eatclub_bottom_sheet_benefits, parent, false);
            vh = new EatClubBenefitsAdapter.EatClubBottomSheetBenefitViewHolder(eatclubBottomSheetBenefitsView);
        } else if (tag.equals("EatclubBottomSheetFragmentWhite")) {
            View eatclubBottomSheetBenefitsView = inflater.inflate(R.layout.layout_eatclub_sheet_benefits_white, parent, false);
            vh = new EatClubBenefitsAdapter.EatClubBenefitViewHolderLight(eatclubBottomSheetBenefitsView);
        } else {
            // Any tag other than the two above falls back to the full benefit row with heading,
            // description and image.
            View eatclubBenefitsView = inflater.inflate(R.layout.layout_eatclub_benefit, parent, false);
            vh = new EatClubBenefitsAdapter.EatClubBenefitViewHolder(eatclubBenefitsView);
        }

        return vh;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class stands in for the tag here, since each tag yields exactly one holder
        // class; a holder of any other class is left unbound.
        if (holder instanceof EatClubBenefitsAdapter.EatClubBenefitViewHolder) {
            ((EatClubBenefitsAdapter.EatClubBenefitViewHolder)holder).getHeading().setText(this.benefitsList.get(position).getHeading());
            ((EatClubBenefitsAdapter.EatClubBenefitViewHolder)holder).getDescription().setText(this.benefitsList.get(position).getBody());
            ((EatClubBenefitsAdapter.EatClubBenefitViewHolder)holder).getIcon().setImageURI(this.benefitsList.get(position).getIcon());
        } else if (holder instanceof EatClubBenefitsAdapter.EatClubBottomSheetBenefitViewHolder) {
            ((EatClubBenefitsAdapter.EatClubBottomSheetBenefitViewHolder)holder).getHeading().setText(this.benefitsList.get(position).getHeading());
            ((EatClubBenefitsAdapter.EatClubBottomSheetBenefitViewHolder)holder).getIcon().setImageResource(R.drawable.black_check_circle);
        } else if (holder instanceof EatClubBenefitsAdapter.EatClubBenefitViewHolderLight) {
            ((EatClubBenefitViewHolderLight)holder).getHeading().setText(this.benefitsList.get(position).getHeading());
            ((EatClubBenefitViewHolderLight)holder).getIcon().setImageResource(R.drawable.ic_check_eatclub_membership);
        }


    }

    public int getItemCount() {
        return this.benefitsList.size();
    }


    /**
     * Full-style row: heading, body text and an icon whose image is loaded from the item's icon
     * URI.
     */
    public static final class EatClubBenefitViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final TextView heading;

        @NonNull
        private final TextView description;

        @NonNull
        private final com.facebook.drawee.view.SimpleDraweeView icon;

        /**
         * The ids heading, description and icon must exist in layout_eatclub_benefit, or
         * findViewById leaves these fields null.
         */
        public EatClubBenefitViewHolder(@NonNull View itemView) {
            super(itemView);
            this.heading = itemView.findViewById(R.id.heading);
            this.description = itemView.findViewById(R.id.description);
            this.icon = itemView.findViewById(R.id.icon);
        }

        @NonNull
        public final TextView getHeading() {
            return this.heading;
        }

        @NonNull
        public final TextView getDescription() {
            return description;
        }

        @NonNull
        public final com.facebook.drawee.view.SimpleDraweeView getIcon() {
            return this.icon;
        }
    }

    /**
     * Dark bottom-sheet row: only the heading is bound, and the icon always shows the black check
     * drawable.
     */
    public static final class EatClubBottomSheetBenefitViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final CustomTextView heading;

        @NonNull
        private final ImageView icon;

        public EatClubBottomSheetBenefitViewHolder(@NonNull View itemView) {
            super(itemView);
            this.heading = itemView.findViewById(R.id.heading);
            this.icon = itemView.findViewById(R.id.icon);
        }

        @NonNull
        public final CustomTextView getHeading() {
            return this.heading;
        }

        @NonNull
        public final ImageView getIcon() {
            return this.icon;
        }
    }

    /**
     * Light bottom-sheet row: same ids as the dark one, but inflated from the white layout and
     * given a different check drawable.
     */
    public static final class EatClubBenefitViewHolderLight extends RecyclerView.ViewHolder {
        @NonNull
        private final CustomTextView heading;


        @NonNull
        private final ImageView icon;

        public EatClubBenefitViewHolderLight(@NonNull View itemView) {
            super(itemView);
            this.heading = itemView.findViewById(R.id.heading);
            this.icon = itemView.findViewById(R.id.icon);
        }

        @NonNull
        public final CustomTextView getHeading() {
            return this.heading;
        }

        @NonNull
        public final ImageView getIcon() {
            return this.icon;
        }
    }
}
