/*
 * Renders each customisation group as a row with a label, up to three filter buttons and a nested
 * RecyclerView of that group's options. Each row's holder remembers the last tapped filter. A tap
 * retints the buttons, stores the filter code and asks the adapter to rebind that row. The rebind
 * builds a fresh CustomizationsAdapter carrying the stored code. Recycling resets a holder to the
 * Both filter. The view type chooses the row layout and is also passed to the nested adapter.
 */
package com.galtatia.customization;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.Customisation.CustomisationData;
import com.galtatia.models.Customisation.CustomisationGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class CustomizationTypesAdapter extends RecyclerView.Adapter<CustomizationTypesAdapter.GroupViewHolder> {
  private final List<CustomisationGroup> groupList;
  private final WeakReference<Context> context;
  private final LayoutInflater layoutInflater;
  /**
   * Filter codes held in GroupViewHolder.filterType and passed to CustomizationsAdapter; their
   * values do not overlap the view-type codes below.
   */
  private static final int FILTER_BOTH = 11;
  private static final int FILTER_VEG = 12;
  private static final int FILTER_NONVEG = 13;
  /**
   * View-type codes. getItemViewType returns RADIO_GROUP for radio groups and CHECKBOX_GROUP for
   * all others.
   */
  private static final int RADIO_GROUP = 0;
  private static final int CHECKBOX_GROUP = 1;
  private static final int INTRINSIC_GROUP = 2;
  private static final int IMAGE_VIEW = 3;
  public static final Companion Companion = new Companion(null);

  public CustomizationTypesAdapter(List<? extends CustomisationGroup> groupList,
      WeakReference<Context> context) {
    super();
    this.groupList = (List<CustomisationGroup>) groupList;
    this.context = context;
    // The inflater is taken once from the context present at construction and reused for every
    // row.
    this.layoutInflater = LayoutInflater.from(this.context.get());
  }

  public List<CustomisationGroup> getGroupList() {
    return this.groupList;
  }

  public WeakReference<Context> getContext() {
    return this.context;
  }

  @Override
  public int getItemCount() {
    return this.groupList.size();
  }

  @Override
  public int getItemViewType(int position) {
    return !this.groupList.get(position).isRadio() ? CHECKBOX_GROUP : RADIO_GROUP;
  }

  @Override
  public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    // Types 0 to 2 use the standard group row; any other type gets the layout with an image.
    if (viewType != RADIO_GROUP && viewType != CHECKBOX_GROUP && viewType != INTRINSIC_GROUP) {
      view = this.layoutInflater.inflate(R.layout.list_item_cutomise_group_with_image, parent, false);
    } else {
      view = this.layoutInflater.inflate(R.layout.list_item_customization_type, parent, false);
    }

    return new GroupViewHolder(view);
  }

  @Override
  public void onBindViewHolder(GroupViewHolder holder, int position) {
    holder.getCustomizationTypeLabel().setText(this.groupList.get(position).getGroupLabel());
    List<CustomisationData> dataList = this.groupList.get(position)
            .getDataList();
    RecyclerView customizations = holder.getCustomizations();
    // Drops child views left from whatever group this holder showed before.
    customizations.removeAllViews();

    List<String> filterOptions = this.groupList.get(position).getFilterOptions();
    this.viewFilter(holder, filterOptions);
    int viewType = this.getItemViewType(position);
    if (viewType == RADIO_GROUP || viewType == CHECKBOX_GROUP || viewType == INTRINSIC_GROUP) {
      if (this.groupList.get(position).getFilterOptions().size() > 1) {
        holder.getFilterOptions().setVisibility(View.VISIBLE);
      }

      // A new layout manager and adapter are built on every bind, so a filter change reaches the
      // nested list only through a rebind. Example: after a Veg tap, filterType is 12 and the new
      // CustomizationsAdapter receives 12.
      customizations.setLayoutManager(new LinearLayoutManager(this.context.get()));
      customizations.setAdapter(new CustomizationsAdapter(dataList, this.context,
              this.getItemViewType(position),
          holder.getFilterType()));
    }

  }

  @Override
  public void onViewRecycled(GroupViewHolder holder) {
    super.onViewRecycled(holder);
    // A recycled holder may next show another group, so it starts unfiltered again.
    holder.setFilterType(FILTER_BOTH);
    holder.tintFilterButtons(R.id.filter_both);
  }

  /**
   * Hides all three buttons first, then shows only those whose option text matches Veg, Non-Veg or
   * Both, ignoring case; other strings are skipped. Example: ["veg", "BOTH"] shows Veg and Both
   * and leaves Non-Veg hidden. An empty list hides the whole filter bar.
   */
  private void viewFilter(GroupViewHolder holder, List<String> filterOptions) {
    Iterator<Button> buttons = holder.getFilterButtons().iterator();

    while (buttons.hasNext()) {
      Button button = buttons.next();
      button.setVisibility(View.GONE);
    }

    if (filterOptions.isEmpty()) {
      holder.getFilterOptions().setVisibility(View.GONE);
    } else {
      holder.getFilterOptions().setVisibility(View.VISIBLE);
      Iterator<String> options = filterOptions.iterator();

      while (options.hasNext()) {
        String option = options.next();

        if (StringsKt.equals(option, "Non-Veg", true)) {
          holder.getFilterNonveg().setVisibility(View.VISIBLE);

        } else if (StringsKt.equals(option, "Both", true)) {
          holder.getFilterBoth().setVisibility(View.VISIBLE);

        } else if (StringsKt.equals(option, "Veg", true)) {
          holder.getFilterVeg().setVisibility(View.VISIBLE);

        }
      }

    }
  }

  /**
   * Row holder that listens to its own three filter buttons and carries the row's selected filter
   * code across rebinds until it is recycled.
   */
  public final class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView customizationTypeLabel;
    private final RecyclerView customizations;
    private final Button filterVeg;
    private final Button filterNonveg;
    private final Button filterBoth;
    private final LinearLayout filterOptions;
    private final List<Button> filterButtons;
    private int filterType;

    public GroupViewHolder(View itemView) {
      super(itemView);
      this.customizationTypeLabel = (TextView) itemView.findViewById(R.id.cust_type_label);
      this.filterOptions = (LinearLayout) itemView.findViewById(R.id.filter_layout);
      this.customizations = (RecyclerView) itemView.findViewById(R.id.customizations);
      this.filterBoth = (Button) itemView.findViewById(R.id.filter_both);
      this.filterVeg = (Button) itemView.findViewById(R.id.filter_veg);
      this.filterNonveg = (Button) itemView.findViewById(R.id.filter_nonveg);

      this.filterType = FILTER_BOTH;
      // Order is Both, Veg, Non-Veg; hiding and tinting loop over this list.
      this.filterButtons = CollectionsKt.listOf(
          new Button[]{this.filterBoth, this.filterVeg, this.filterNonveg});
      Iterator<Button> buttons = this.filterButtons.iterator();

      while (buttons.hasNext()) {
        Button button = buttons.next();
        button.setOnClickListener(this);
      }

    }

    public final TextView getCustomizationTypeLabel() {
      return this.customizationTypeLabel;
    }

    public final RecyclerView getCustomizations() {
      return this.customizations;
    }

    public final Button getFilterBoth() {
      return this.filterBoth;
    }

    public final Button getFilterVeg() {
      return this.filterVeg;
    }

    public final Button getFilterNonveg() {
      return this.filterNonveg;
    }

    public final LinearLayout getFilterOptions() {
      return this.filterOptions;
    }

    public final List<Button> getFilterButtons() {
      return this.filterButtons;
    }

    public final int getFilterType() {
      return this.filterType;
    }

    public final void setFilterType(int filterType) {
      this.filterType = filterType;
    }

    /**
     * The button with the given id gets a black background with white text, the others the reverse.
     */
    private void tintFilterButtons(int selectedId) {
      Iterator<Button> buttons = this.filterButtons.iterator();

      while (buttons.hasNext()) {
        Button button = buttons.next();
        // The background is wrapped and set back on the button so DrawableCompat.setTint can
        // recolour it.
        Drawable background = DrawableCompat.wrap(button.getBackground());
        int color = button.getId() == selectedId ? Color.BLACK : Color.WHITE;
        DrawableCompat.setTint(background, color);
        button.setBackground(background);
        color = button.getId() == selectedId ? Color.WHITE : Color.BLACK;
        button.setTextColor(color);
      }
    }

    @Override
    public void onClick(View view) {
      if (view == null) return;

      tintFilterButtons(view.getId());

      // Any id other than the Non-Veg and Veg buttons, including the Both button, selects
      // FILTER_BOTH.
      switch (view.getId()) {
        case R.id.filter_nonveg:
          this.filterType = FILTER_NONVEG;
          break;
        case R.id.filter_veg:
          this.filterType = FILTER_VEG;
          break;
        default:
          this.filterType = FILTER_BOTH;
          break;
      }

      // No payload overload of onBindViewHolder is defined here, so notifyItemChanged with a
      // payload still ends in onBindViewHolder(holder, position) and the row is rebuilt with the
      // new filter. When there is no adapter the holder is not bound, and nothing is redrawn.
      RecyclerView.Adapter bindingAdapter = this.getBindingAdapter();
      if (bindingAdapter != null) {
        bindingAdapter.notifyItemChanged(this.getBindingAdapterPosition(), this.filterType);
      }

    }
  }

  /**
   * Holds no state; the public constructor ignores its marker argument and calls the private one.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }
}
