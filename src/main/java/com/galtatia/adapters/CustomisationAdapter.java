/*
 * Drives the product customisation list: position 0 is a header built from the productData map,
 * and each later position shows one customisation group as intrinsic text, radio options,
 * checkboxes or image tiles. The constructor and setCustomisationGroupList rotate the group list
 * before any binding, and getItemViewType, onCreateViewHolder and onBindViewHolder all read group
 * `position - 1`. Option rows are inflated fresh into the group's container on every bind. Taps
 * are sent to the hosting Context, which must implement CustomisationActionsHandler: most go
 * through handleTouchEvent as option-id-to-selected maps, and the sizes group goes through
 * handleCustomisationSizeChange.
 */
package com.galtatia.adapters;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtatia.R;
import com.galtatia.activities.ProductCustomizeActivity;
import com.galtatia.models.Customisation.CustomisationData;
import com.galtatia.models.Customisation.CustomisationGroup;
import com.galtatia.util.Constants;
import com.galtatia.util.FontUtils;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;


/**
 * Row types are resolved per position by getItemViewType, then turned into holders by
 * onCreateViewHolder and filled by onBindViewHolder, which trust each other's casts.
 */
public class CustomisationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; HEADER is used only for position 0, the rest follow the group's flags.
     */
    private static final int RADIO_GROUP = 0;
    private static final int CHECKBOX_GROUP = 1;
    private static final int IMAGE_VIEW = 2;
    private static final int HEADER = 3;
    private static final int INTRINSIC_GROUP = 4;

    private final LayoutInflater layoutInflater;
    /**
     * The same object as the constructor's Context, cast to the callback interface; the header
     * binding casts it back to Context for ImageSpan.
     */
    private final CustomisationActionsHandler listener;
    /**
     * When true, the last group of every list handed in is moved to the front and its radio clicks
     * use the size callback.
     */
    private final boolean hasCustomisationSizes;
    /**
     * Read by key during header binding: "name", "veg", "description" and "category".
     */
    private final HashMap<String, String> productData;

    /**
     * Shared tint for all radio and checkbox buttons: a fixed parsed colour when unchecked, the
     * resource red when checked.
     */
    private final ColorStateList colorStateList;

    /**
     * Not copied: rearrangeCustomisationGroupList reorders the caller's own list in place.
     */
    private List<CustomisationGroup> customisationGroupList;


    public CustomisationAdapter(List<CustomisationGroup> customisationGroupList, boolean hasCustomisationSizes, HashMap<String, String> productData, WeakReference<Context> context) {
        this.customisationGroupList = customisationGroupList;
        this.hasCustomisationSizes = hasCustomisationSizes;
        this.productData = productData;
        this.layoutInflater = LayoutInflater.from(context.get());
        // The Context must implement CustomisationActionsHandler, or this cast throws
        // ClassCastException at construction.
        this.listener = (CustomisationActionsHandler) context.get();

        this.colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#2b323c47"),
                        ContextCompat.getColor(context.get(), R.color.color_red_new)
                }
        );
        // Runs once per list; the list must be non-empty if hasCustomisationSizes is true, or
        // get(size - 1) throws.
        rearrangeCustomisationGroupList();
    }

    /**
     * Shortens a title to its first four space-separated words followed by " ...", leaving titles
     * of four words or fewer unchanged.
     */
    private String getCustomisationTitle(String customisationTitle) {
        StringBuilder title = new StringBuilder();
        if (customisationTitle.split(" ").length > 4) {
            for (String word : customisationTitle.split(" ")) {
                title.append(word);
                // Words are counted by re-splitting what has been built, so the check fires right
                // after the fourth word: "a b c d e" becomes "a b c d ...".
                if (title.toString().split(" ").length == 4) {
                    title.append(" ...");
                    break;
                }
                title.append(" ");
            }
        } else {
            title.append(customisationTitle);
        }
        return title.toString();
    }

    /**
     * Returns the plain label when the description is null or blank; otherwise the description
     * goes on a second line, smaller, italic and grey.
     */
    private SpannableStringBuilder getCustomizationLabel(Context context, String label, String description) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FontUtils.getFontPath("Italic"));
        SpannableStringBuilder ssb;
        // Only the typeface's style constant reaches the span, so it sets italic style on the text
        // rather than applying the asset font itself.
        StyleSpan italic = new StyleSpan(typeface.getStyle());
        if (description != null && !description.isEmpty() && !description.trim().isEmpty()) {
            // The spans start at label.length() + 1, the newline, so they cover "\n" plus the
            // description and leave the space after the label unstyled; for "Cheese" and "Extra"
            // the text has 13 chars and the spans cover 7 to 13.
            ssb = new SpannableStringBuilder(label + " \n" + description);
            ssb.setSpan(
                    new RelativeSizeSpan(0.8f), label.length() + 1, ssb.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Context.getColor(int) exists only from API 23, so on older devices the description
            // keeps its size and italics but not the grey.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ssb.setSpan(new ForegroundColorSpan(context.getColor(R.color.grey7)), label.length() + 1, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            ssb.setSpan(italic, label.length() + 1, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ssb = new SpannableStringBuilder(label);
        }
        return ssb;
    }

    /**
     * Screen name passed to analytics: the activity's own previousScreen field when hosted by
     * ProductCustomizeActivity, otherwise the shared constant.
     */
    private String previousScreen(Context context) {
        if (context instanceof ProductCustomizeActivity) return ((ProductCustomizeActivity) context).previousScreen;
        return Constants.PREVIOUS_SCREEN;
    }

    // The sizes group arrives last and is shown first.
    private void rearrangeCustomisationGroupList() {
        // Example: [A, B, S] becomes [S, A, B, S] after the add, then [S, A, B] after removing the
        // last entry.
        if (hasCustomisationSizes) {
            customisationGroupList.add(0, customisationGroupList.get(customisationGroupList.size() - 1));
            customisationGroupList.remove(customisationGroupList.size() - 1);
        }
    }

    /**
     * Group flags are tested in a fixed order, intrinsic then radio then checkbox, and a group
     * with none of them is drawn as image tiles.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        } else {
            if (customisationGroupList.get(position - 1).isIntrinsic()){
                return INTRINSIC_GROUP;
            }
            else if (customisationGroupList.get(position - 1).isRadio()) {
                return RADIO_GROUP;
            } else if (customisationGroupList.get(position - 1).isCheckBox()) {
                return CHECKBOX_GROUP;
            } else {
                return IMAGE_VIEW;
            }
        }
    }

    /**
     * Binds by view type; every group case first clears the container and inflates one child view
     * per option, so recycled holders never keep stale rows.
     */
    @SuppressLint({"RestrictedApi", "UseSparseArrays"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case HEADER: {
                // Two trailing spaces are added and the ImageSpan covers only the last one, so the
                // veg or non-veg icon sits one space after the name.
                String text = productData.get("name") + "  ";
                int start = text.length() - 1;
                int end = text.length();
                SpannableString ss = new SpannableString(text);
                // Only the exact string "true" selects the veg icon; a missing key or any other
                // value shows the non-veg icon.
                if (Objects.equals(productData.get("veg"), "true")) {
                    ss.setSpan(new ImageSpan((Context) listener, R.drawable.ic_veg1, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new ImageSpan((Context) listener, R.drawable.ic_nonveg1, ImageSpan.ALIGN_BASELINE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                CustomisationDescriptionViewHolder customisationDescriptionViewHolder = (CustomisationDescriptionViewHolder) holder;
                customisationDescriptionViewHolder.productName.setText(ss);
                customisationDescriptionViewHolder.productDescription.setText(productData.get("description"));
                // With no "category" key the category view is hidden instead of showing empty
                // text.
                if (productData.containsKey("category"))
                    customisationDescriptionViewHolder.productCategory.setText(productData.get("category"));
                else customisationDescriptionViewHolder.productCategory.setVisibility(View.GONE);
                break;
            }
            case INTRINSIC_GROUP: {
                CustomisationGroupViewHolder customisationGroupViewHolder = (CustomisationGroupViewHolder) holder;
                customisationGroupViewHolder.groupTitle.setText(customisationGroupList.get(position - 1).getGroupLabel());
                customisationGroupViewHolder.groupDescription.setText(customisationGroupList.get(position - 1).getGroupDescription());
                List<CustomisationData> customisationDataList = customisationGroupList.get(position - 1).getDataList();
                ViewGroup layout = customisationGroupViewHolder.customisationFields;
                layout.removeAllViews();
                View view = layoutInflater.inflate(R.layout.customisation_intrinsic_group, layout, false);
                // Builds "A, B and C" by appending each label plus a separator; length tracks the
                // total characters appended so the last separator's comma can be found.
                int i = 0, index = 0, length = 0;
                StringBuilder string = new StringBuilder();
                for (CustomisationData customisationData : customisationDataList) {
                    string.append(customisationData.getLabel());
                    // The item before the last gets " and " (5 chars); every other item, the last
                    // included, gets ", " (2 chars).
                    if (customisationDataList.size() > 1 && i == customisationDataList.size() - 2) {
                        string.append(" and ");
                        index = customisationData.getLabel().length() + 5;
                    } else {
                        string.append(", ");
                        index = customisationData.getLabel().length() + 2;
                    }
                    i++;
                    length += index;
                }
                // For [A, B, C] the text is "A, B and C, " with length 12, and delete(10, 11)
                // removes the final comma, leaving "A, B and C " with its trailing space; an empty
                // list gives length 0 and skips the delete.
                if (length != 0)
                    string.delete(length - 2, length - 1);
                TextView textView = view.findViewById(R.id.text_intrinsic_items);
                textView.setText(string);
                layout.addView(view);
                break;
            }
            case RADIO_GROUP: {
                CustomisationGroupViewHolder customisationGroupViewHolder = (CustomisationGroupViewHolder) holder;
                customisationGroupViewHolder.groupTitle.setText(customisationGroupList.get(position - 1).getGroupLabel());
                customisationGroupViewHolder.groupDescription.setText(customisationGroupList.get(position - 1).getGroupDescription());
                List<CustomisationData> customisationDataList = customisationGroupList.get(position - 1).getDataList();
                LinearLayout layout = customisationGroupViewHolder.customisationFields;
                layout.removeAllViews();
                for (CustomisationData customisationData : customisationDataList) {
                    View view = layoutInflater.inflate(R.layout.customisation_radio_item, layout, false);
                    // The button must be an AppCompatRadioButton for the tint cast on the next
                    // line, and it must be the first child of the item's RelativeLayout root,
                    // because the click handlers find it with getChildAt(0).
                    RadioButton radioButton = view.findViewById(R.id.radio_button);
                    ((AppCompatRadioButton) radioButton).setSupportButtonTintList(colorStateList);
                    // The second, styled line is used only when a description exists and differs
                    // from the label, ignoring case.
                    if (customisationData.getDescription() != null && !customisationData.getDescription().isEmpty()) {
                        if (!(customisationData.getLabel().equalsIgnoreCase(customisationData.getDescription()))) {
                            radioButton.setText(getCustomizationLabel(view.getContext(), customisationData.getLabel(), customisationData.getDescription()));
                        } else radioButton.setText(customisationData.getLabel());
                    } else radioButton.setText(customisationData.getLabel());
                    TextView textView = view.findViewById(R.id.text_price);
                    // A null price shows empty text, and a null marked price hides the
                    // struck-through view entirely.
                    if (customisationData.getPrice() != null) {
                        textView.setText(String.format("₹%s", customisationData.getPrice()));
                    } else textView.setText("");
                    TextView strikedOffPrice = view.findViewById(R.id.text_striked_price);
                    if (customisationData.getMarkedPrice() != null) {
                        strikedOffPrice.setText(customisationData.getMarkedPrice());
                        strikedOffPrice.setPaintFlags(strikedOffPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else strikedOffPrice.setVisibility(View.GONE);
                    layout.addView(view);
                    // Checked after addView so the row already sits in the container; the initial
                    // state comes only from the model's selected flag.
                    if (customisationData.isSelected()) radioButton.setChecked(true);
                    // After rearranging, the sizes group is the first group, which is adapter
                    // position 1. Only that group reports through handleCustomisationSizeChange;
                    // every other radio group goes through onRadioItemClick.
                    if (hasCustomisationSizes && position == 1) {
                        // Each button sits in its own item layout, so radio exclusivity is done by
                        // hand by walking the container's children.
                        radioButton.setOnClickListener(v -> {
                            // RadioButton's toggle only turns a button on, so after a tap it is
                            // always checked by the time this listener runs.
                            if (((RadioButton) v).isChecked()) {
                                // Unchecks every button in the group, the tapped one included;
                                // this branch re-checks none of them.
                                int lengthOfLayout = layout.getChildCount();
                                for (int index = 0; index < lengthOfLayout; index++) {
                                    ViewGroup childLayout = (RelativeLayout) layout.getChildAt(index);
                                    ((RadioButton) childLayout.getChildAt(0)).setChecked(false);
                                }
                                // Only the tapped option's id is reported, through the
                                // size-specific callback and not handleTouchEvent.
                                listener.handleCustomisationSizeChange(customisationData.getId());
                            }
                        });
                    } else {
                        // The lambda captures this row's layout, view and data; the static helper
                        // reaches the adapter's private listener through the adapter argument.
                        radioButton.setOnClickListener(v -> onRadioItemClick(this, layout, view, customisationDataList, customisationData, v));
                    }
                }
                break;
            }
            case CHECKBOX_GROUP: {
                CustomisationGroupViewHolder customisationGroupViewHolder = (CustomisationGroupViewHolder) holder;
                customisationGroupViewHolder.groupTitle.setText(customisationGroupList.get(position - 1).getGroupLabel());
                customisationGroupViewHolder.groupDescription.setText(customisationGroupList.get(position - 1).getGroupDescription());
                List<CustomisationData> customisationDataList = customisationGroupList.get(position - 1).getDataList();
                ViewGroup layout = (customisationGroupViewHolder).customisationFields;
                layout.removeAllViews();
                for (CustomisationData customisationData : customisationDataList) {
                    View view = layoutInflater.inflate(R.layout.customisation_checkbox_item, layout, false);
                    CheckBox checkBox = view.findViewById(R.id.checkbox);
                    ((AppCompatCheckBox) checkBox).setSupportButtonTintList(colorStateList);
                    if (customisationData.getDescription() != null && !customisationData.getDescription().isEmpty()) {
                        if (!customisationData.getLabel().equalsIgnoreCase(customisationData.getDescription())) {
                            checkBox.setText(getCustomizationLabel(view.getContext(), customisationData.getLabel(), customisationData.getDescription()));
                        } else checkBox.setText(customisationData.getLabel());
                    } else checkBox.setText(customisationData.getLabel());
                    TextView textView = view.findViewById(R.id.text_price);
                    if (customisationData.getPrice() != null) {
                        textView.setText(String.format("₹%s", customisationData.getPrice()));
                    } else textView.setText("");
                    TextView strikedOffPrice = view.findViewById(R.id.text_striked_price);
                    if (customisationData.getMarkedPrice() != null) {
                        strikedOffPrice.setText(customisationData.getMarkedPrice());
                        strikedOffPrice.setPaintFlags(strikedOffPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else strikedOffPrice.setVisibility(View.GONE);
                    layout.addView(view);
                    // The listener is attached after the initial check so that setting the saved
                    // state does not report a click.
                    if (customisationData.isSelected()) {
                        checkBox.setChecked(true);
                    }
                    // CompoundButton has already flipped the checkbox before onClick, so
                    // isChecked() here is the new state.
                    checkBox.setOnClickListener(v -> {
                        Util.customClickEventsAnalytics(FirebaseAnalytics.getInstance(view.getContext()), Constants.CUSTOM_CLICK_EVENT, previousScreen(v.getContext()), Constants.CURRENT_SCREEN, view.getContext().getString(R.string.add_additional_products_checkbox), "", -1, new WeakReference<Context>(view.getContext()));
                        // Each tap reports a one-entry map of this option's id to its new checked
                        // state.
                        HashMap<Integer, Boolean> map = new HashMap<>();
                        map.put(customisationData.getId(), ((CheckBox) v).isChecked());
                        listener.handleTouchEvent(map);
                    });
                }
                break;
            }
            default: {
                CustomisationGroupViewHolder customisationGroupViewHolder = (CustomisationGroupViewHolder) holder;
                customisationGroupViewHolder.groupTitle.setText(customisationGroupList.get(position - 1).getGroupLabel());
                customisationGroupViewHolder.groupDescription.setText(customisationGroupList.get(position - 1).getGroupDescription());
                List<CustomisationData> customisationDataList = customisationGroupList.get(position - 1).getDataList();
                ViewGroup layout = customisationGroupViewHolder.customisationFields;
                layout.removeAllViews();
                // Image-tile options have no compound button, so the tick ImageView's tag string
                // holds the selected state between taps.
                for (CustomisationData customisationData : customisationDataList) {
                    View view = layoutInflater.inflate(R.layout.customisation_with_image_item, layout, false);
                    TextView textView = view.findViewById(R.id.item_name);
                    textView.setText(customisationData.getLabel());
                    if (customisationData.getPrice() != null) {
                        textView = view.findViewById(R.id.item_price);
                        textView.setText(String.format("₹%s", customisationData.getPrice()));
                    } else {
                        textView = view.findViewById(R.id.item_price);
                        textView.setText("");
                    }
                    // The tag is set from the model on every bind and flipped on every tap, and
                    // the click handler reads it to decide the next state.
                    final ImageView imageView = view.findViewById(R.id.image_tick);
                    imageView.setClipToOutline(true);
                    if (customisationData.isSelected()) {
                        imageView.setImageResource(R.drawable.ic_green_tick_circle);
                        imageView.setTag("Checked");
                    } else {
                        imageView.setImageResource(R.drawable.ic_plus_circle);
                        imageView.setTag("Unchecked");
                    }
                    SimpleDraweeView draweeView = view.findViewById(R.id.image_product);
                    // Fresco loads the option image from its URL with progressive rendering
                    // enabled.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(customisationData.getImageUrl())).setProgressiveRenderingEnabled(true).setProgressiveRenderingEnabled(true).build();
                    draweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).build());
                    layout.addView(view);
                    // A tap flips tag and icon together, then reports a one-entry map with the new
                    // state: "Checked" sends false and "Unchecked" sends true.
                    imageView.setOnClickListener(v -> {
                        if (imageView.getTag().equals("Checked")) {
                            HashMap<Integer, Boolean> map = new HashMap<>();
                            map.put(customisationData.getId(), false);
                            imageView.setTag("Unchecked");
                            imageView.setImageResource(R.drawable.ic_plus_circle);
                            listener.handleTouchEvent(map);
                        } else {
                            HashMap<Integer, Boolean> map = new HashMap<>();
                            map.put(customisationData.getId(), true);
                            imageView.setTag("Checked");
                            imageView.setImageResource(R.drawable.ic_green_tick_circle);
                            listener.handleTouchEvent(map);
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Radio, checkbox and intrinsic groups share one layout and holder class; image groups use
     * their own layout with the same holder, so it must provide the same view ids; every other
     * type gets the header layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == RADIO_GROUP || viewType == CHECKBOX_GROUP || viewType == INTRINSIC_GROUP) {
            view = layoutInflater.inflate(R.layout.list_item_cutomise_group, parent, false);
            return new CustomisationGroupViewHolder(view);
        } else if (viewType == IMAGE_VIEW) {
            view = layoutInflater.inflate(R.layout.list_item_cutomise_group_with_image, parent, false);
            return new CustomisationGroupViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.customisation_product_header, parent, false);
            return new CustomisationDescriptionViewHolder(view);
        }
    }

    /**
     * One row more than the group count, for the header at position 0.
     */
    @Override
    public int getItemCount() {
        return customisationGroupList.size() + 1;
    }

    /**
     * Replaces the list and rotates it again when hasCustomisationSizes is set, so a list should
     * be passed in its arrival order, not one already rotated. Nothing here notifies the
     * RecyclerView, so the caller must refresh it.
     */
    public void setCustomisationGroupList(List<CustomisationGroup> customisationGroupList) {
        this.customisationGroupList = customisationGroupList;
        rearrangeCustomisationGroupList();
    }

    /**
     * Implemented by the Context given to the constructor; this adapter calls handleTouchEvent
     * with option-id-to-selected maps and handleCustomisationSizeChange with a size option id.
     */
    public interface CustomisationActionsHandler {
        void handleTouchEvent(HashMap<Integer, Boolean> customisationIdToSelectedOrDeselected);

        void increment(int customizationId);

        void decrement(int customizationId);

        void handleCustomisationSizeChange(int customizationId);
    }

    /**
     * Holds a group's title, description and the LinearLayout that each bind refills with option
     * rows.
     */
    public static class CustomisationGroupViewHolder extends RecyclerView.ViewHolder {
        TextView groupTitle;
        TextView groupDescription;
        LinearLayout customisationFields;

        public CustomisationGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            groupTitle = itemView.findViewById(R.id.group_title);
            groupDescription = itemView.findViewById(R.id.group_description);
            customisationFields = itemView.findViewById(R.id.customisation_fields);
        }

    }

    /**
     * Holds the header's name, description and category views, looked up by id in the header
     * layout.
     */
    public static class CustomisationDescriptionViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        TextView productDescription;
        TextView productCategory;

        public CustomisationDescriptionViewHolder(@NonNull View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.item_name);
            productDescription = itemView.findViewById(R.id.item_description);
            productCategory = itemView.findViewById(R.id.item_category);
        }
    }

    /**
     * Handles a tap on an ordinary radio option: logs a click event, deselects every other option
     * in the group and sends one map with all the changes to the listener.
     */
    public static void onRadioItemClick(CustomisationAdapter customisationAdapter, LinearLayout linearLayout, View itemView, List<CustomisationData> customisationDataList, CustomisationData customisationData, View v) {
        HashMap<Integer, Boolean> map = new HashMap<>();
        RadioButton radioButton;
        ViewGroup childLayout;
        int index, lengthOfLayout = linearLayout.getChildCount();
        Util.customClickEventsAnalytics(FirebaseAnalytics.getInstance(itemView.getContext()), Constants.CUSTOM_CLICK_EVENT, customisationAdapter.previousScreen(v.getContext()), Constants.CURRENT_SCREEN, itemView.getContext().getString(R.string.add_additional_products_radiobutton), "", -1, new WeakReference<Context>(itemView.getContext()));
        // Child index i is matched with customisationDataList.get(i), which holds because the bind
        // cleared the container and added the rows in list order.
        for (index = 0; index < lengthOfLayout; index++) {
            childLayout = (RelativeLayout) linearLayout.getChildAt(index);
            radioButton = (RadioButton) childLayout.getChildAt(0);
            // Only buttons that were checked are reported as false. The tapped button is already
            // checked by its own toggle, so its id is first put as false here.
            if (((RadioButton) childLayout.getChildAt(0)).isChecked())
                map.put(customisationDataList.get(index).getId(), false);
            radioButton.setChecked(false);
        }
        // This put overwrites any false set in the loop. For ids 10, 11, 12 with 10 selected and
        // 12 tapped, the map ends as {10: false, 12: true}.
        map.put(customisationData.getId(), true);
        ((RadioButton) v).setChecked(true);
        // The listener receives every change from one tap in a single call.
        customisationAdapter.listener.handleTouchEvent(map);
    }

}
