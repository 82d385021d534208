/*
 * Shows a bottom sheet that explains which brands and products are left out of sampling. The
 * constructor takes the current brand name, the excluded brand names and the excluded product
 * names. onCreateView inflates the layout, looks up the views, fills the two headers and binds the
 * product list to a vertical RecyclerView. Each header is hidden when it has no data, and the
 * cross button closes the sheet.
 */
package com.galtatia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtatia.R;
import com.galtatia.adapters.ProductsExcludedFromSamplingAdapter;
import com.galtatia.util.CustomTextView;

import java.util.List;

import kotlin.text.StringsKt;

public final class ExcludedItemsFromSamplingBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private final String currentBrandName;
    private final List<String> excludedBrandsList;
    private final List<String> excludedProductsList;

    private View fragmentView;
    private RecyclerView excludedItemsRecyclerView;
    private CustomTextView excludedBrandsHeader;
    private CustomTextView excludedItemsHeader;
    private ImageView crossButton;

    /**
     * Both lists must be non-null, because setupBottomSheetHeaders calls isEmpty on each of them.
     */
    public ExcludedItemsFromSamplingBottomSheet(String currentBrandName, List<String> excludedBrandsList,
            List<String> excludedProductsList) {
        this.currentBrandName = currentBrandName;
        this.excludedBrandsList = excludedBrandsList;
        this.excludedProductsList = excludedProductsList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate applies the theme before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.items_excluded_from_sampling_bottomsheet_layout, container, false);
        // initializeViews must run first, because the two steps after it use the view fields it
        // assigns.
        initializeViews();
        setupBottomSheetHeaders();
        setUpExcludedItemsRecyclerview();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initializeViews() {
        excludedItemsRecyclerView = fragmentView.findViewById(R.id.excluded_items_recyclerview);
        excludedBrandsHeader = fragmentView.findViewById(R.id.excluded_brands_header);
        excludedItemsHeader = fragmentView.findViewById(R.id.excluded_items_in_current_brand_header);
        crossButton = fragmentView.findViewById(R.id.cross_button);
        crossButton.setOnClickListener(this);
    }

    private void setUpExcludedItemsRecyclerview() {
        ProductsExcludedFromSamplingAdapter excludedItemsAdapter = new ProductsExcludedFromSamplingAdapter(
                excludedProductsList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);

        excludedItemsRecyclerView.setLayoutManager(layoutManager);
        excludedItemsRecyclerView.setAdapter(excludedItemsAdapter);
    }

    private void setupBottomSheetHeaders() {
        String message;

        // The item header needs both a non-empty brand name and at least one excluded product. Its
        // text comes from a template in which the exact token "{{}}" is replaced by the brand
        // name, matched case-sensitively.
        if (currentBrandName != null && currentBrandName.length() > 0 && !excludedProductsList.isEmpty()) {
            message = getString(R.string.t_n_c_description);
            message = StringsKt.replace(message, "{{}}", currentBrandName, false);
            excludedItemsHeader.setText(message);
        } else {
            excludedItemsHeader.setVisibility(View.GONE);
        }

        // The brand header is made visible explicitly here, so the layout's own visibility setting
        // does not matter.
        if (!excludedBrandsList.isEmpty()) {
            message = getString(R.string.t_n_c_header);
            message = StringsKt.replace(message, "{{}}", getCommaSeparatedListOfBrandNames(excludedBrandsList), false);
            excludedBrandsHeader.setText(message);
            excludedBrandsHeader.setVisibility(View.VISIBLE);
        } else {
            excludedBrandsHeader.setVisibility(View.GONE);
        }

    }

    /**
     * Builds an English list of the names. For ["A","B","C"]: at i=0 it appends "A, "; at i=1,
     * which is size-2, it appends "B and "; then the last name is added, giving "A, B and C". For
     * ["A"] the loop does not run and the result is "A". An empty list gives "".
     */
    private String getCommaSeparatedListOfBrandNames(List<String> excludedBrandsList) {
        StringBuilder listOfBrandNamesAsString = new StringBuilder();

        if (!excludedBrandsList.isEmpty()) {

            for (int i = 0; i < excludedBrandsList.size() - 1; ++i) {

                if (i == excludedBrandsList.size() - 2) {
                    listOfBrandNamesAsString.append(excludedBrandsList.get(i));
                    listOfBrandNamesAsString.append(" and ");
                }

                else {
                    listOfBrandNamesAsString.append(excludedBrandsList.get(i));
                    listOfBrandNamesAsString.append(", ");
                }
            }
            // Appending the last element
            listOfBrandNamesAsString.append(excludedBrandsList.get(excludedBrandsList.size() - 1));
        }

        return listOfBrandNamesAsString.toString();
    }

    @Override
    public void onClick(View view) {
        // The cross button is the only view registered with this listener, so other ids are
        // ignored.
        if (view.getId() == R.id.cross_button) {
            dismiss();
        }
    }
}
