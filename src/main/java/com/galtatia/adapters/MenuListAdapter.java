/*
 * Builds the category list for a menu drawer from an outlet, keeping only categories that are
 * saleable, not subscribable and hold at least one product that passes the active tag filter. The
 * constructor reads that filter as a comma-separated preference and passes it to
 * setAdapterDataFromFilters. That method fills categories and productCount in step, so entry n of
 * one belongs to entry n of the other. Binding shows each category's label with a two-digit count
 * and highlights the row at selectedId. Tapping a row reports its position and the current
 * selectedId to the hosting MenuNavigation.
 */
package com.galtatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.settings.AppSettings;
import com.galtatia.R;
import com.galtatia.models.outletStructured.SCategory;
import com.galtatia.models.outletStructured.SOutlet;
import com.galtatia.models.outletStructured.SProduct;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept parallel to productCount: both are cleared and appended together, and getItemCount
     * counts this list alone.
     */
    private List<SCategory> categories = new ArrayList<>();
    private List<Integer> productCount = new ArrayList<>();
    private MenuNavigation listener;
    /**
     * Index into the filtered categories list, not into the outlet's own category list.
     */
    private int selectedId;



    /**
     * The Context behind the weak reference must implement MenuNavigation, or the cast below
     * throws ClassCastException; position is an index into outlet.getCategories().
     */
    public MenuListAdapter(SOutlet outlet,  int position, WeakReference<Context> context) {
        String[] tags;
        String tagsString;

           tagsString=AppSettings.getValue(context.get(),"PREF_FILTER_ACTIVE_TAG","");
        // An empty preference yields no tags, which makes every product pass and each listed
        // category show its full product total.
        if(!tagsString.equalsIgnoreCase(""))
        {
            tags=tagsString.split(",");
        }
        else {
            tags= new String[0];
        }

        listener = (MenuNavigation) context.get();

        setAdapterDataFromFilters(outlet, tags, position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list_item, parent, false);
        return new MenuListItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String productCountValue = "";

        // Counts below ten get a leading zero, so 7 shows as "07" while 12 stays "12"; a listed
        // category always has a count of at least one.
        if (productCount.get(holder.getAdapterPosition()) > 9) {
            productCountValue = String.format(Locale.getDefault(), "%d", productCount.get(holder.getAdapterPosition()));
        } else {
            productCountValue = String.format(Locale.getDefault(), "0%d", productCount.get(holder.getAdapterPosition()));
        }

        ((MenuListItemViewHolder) holder).itemName.setText(categories.get(holder.getAdapterPosition()).getLabel());
        ((MenuListItemViewHolder) holder).itemCount.setText(productCountValue);

        // Every bound row is given a colour, highlight or default, so a recycled view never keeps
        // a stale highlight.
        if (selectedId == holder.getAdapterPosition()) {
            ((MenuListItemViewHolder) holder).itemName.setTextColor(((MenuListItemViewHolder) holder).itemCount.getContext().getResources().getColor(R.color.sliding_drawer_selected));
            ((MenuListItemViewHolder) holder).itemCount.setTextColor(((MenuListItemViewHolder) holder).itemCount.getContext().getResources().getColor(R.color.sliding_drawer_selected));
        } else {
            ((MenuListItemViewHolder) holder).itemName.setTextColor(((MenuListItemViewHolder) holder).itemCount.getContext().getResources().getColor(R.color.button_text_faq_color));
            ((MenuListItemViewHolder) holder).itemCount.setTextColor(((MenuListItemViewHolder) holder).itemCount.getContext().getResources().getColor(R.color.button_text_faq_color));

        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Rebuilds both lists from scratch on each call, so it can be rerun with new tags; nothing
     * here tells the RecyclerView to redraw.
     */
    public void setAdapterDataFromFilters(SOutlet outlet, String[] tags, int catPos) {

        boolean isVeg = false;
        boolean isNonVeg = false;
        if (!productCount.isEmpty()) {
            productCount.clear();

        }
        if (!categories.isEmpty()){
            categories.clear();
        }


        List<SCategory> list_of_categories = outlet.getCategories();

        ArrayList<String> search_tags = new ArrayList<>();

        // "Veg" and "Non-Veg" act as diet filters; every other tag must match a product tag
        for (String tag : tags) {
            // Filter names match case-insensitively, but product tags are tested below with
            // List.contains, which is case-sensitive: a filter "veg" sets isVeg, yet only products
            // tagged exactly "Veg" pass.
            if (tag.equalsIgnoreCase("Veg"))
                isVeg = true;
            else if (tag.equalsIgnoreCase("Non-Veg"))
                isNonVeg = true;
            else
                search_tags.add(tag);

        }
        int index=0;
        for (int i = 0; i < list_of_categories.size(); i++) {
            // This runs before index is incremented, so selectedId is the number of categories
            // listed ahead of catPos. For example, if two of the first three
            // qualify and catPos is 3, selectedId is 2. An out-of-range catPos leaves selectedId
            // unchanged.
            if (i == catPos) {
                selectedId = index;
            }
            if (list_of_categories.get(i).isSaleable() && !list_of_categories.get(i).isIs_subscribable()) {
                List<SProduct> products = list_of_categories.get(i).getProducts();
                Integer count = 0;
                for (SProduct sProduct : products) {
                    List<String> strings = sProduct.getTags();
                    boolean tagswitch=false;
                    if (search_tags.isEmpty()) {

                        if (!isVeg && !isNonVeg) {
                            tagswitch = true;
                        } else {
                            // With only diet filters, a product passes if it has a chosen diet
                            // tag; choosing both Veg and Non-Veg passes products tagged with
                            // either.
                            tagswitch = (isVeg && strings.contains("Veg")) || (isNonVeg && strings.contains("Non-Veg"));
                        }
                    } else {
                        // A product passes when it carries any search tag and, if a diet is
                        // chosen, that diet tag; Veg is tested before Non-Veg, so with both chosen
                        // only the Veg test applies here.
                        for (String s : search_tags) {
                            if (strings.contains(s)) {
                                if (isVeg) {
                                    tagswitch = strings.contains("Veg");
                                } else if (isNonVeg) {
                                    tagswitch = strings.contains("Non-Veg");
                                } else {
                                    tagswitch = true;
                                }
                            }
                        }
                    }
                    if (tagswitch) {
                        count += 1;
                    }
                }
                // Categories where no product passes are dropped, which is why positions in this
                // adapter can differ from positions in the outlet.
                if (!count.equals(0)){
                    categories.add(list_of_categories.get(i));
                    index +=1;
                    // With no tags every product passes, so count already equals the product total
                    // in that case.
                    if (tags.length == 0) {

                        productCount.add(list_of_categories.get(i).getProducts().size());
                    } else {
                        productCount.add(count);
                    }
                }
                }
            }

        }

    public interface  MenuNavigation {
        void navigateToCategory(int Categoryposition,int selectedId);
    }

    public class MenuListItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout layout;
        TextView itemName;
        TextView itemCount;

        public MenuListItemViewHolder(View itemView) {
            super(itemView);
            layout = (ConstraintLayout) itemView;
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemCount = (TextView) itemView.findViewById(R.id.item_count);
            // Sends the filtered row position with selectedId as it stood before the tap; this
            // adapter does not change selectedId on a tap.
            layout.setOnClickListener(view -> listener.
                    navigateToCategory(getAdapterPosition(),selectedId));
        }
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public int getSelectedId(){
        return selectedId;
    }

}
