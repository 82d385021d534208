package com.galtatia.customization;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.fr.settings.AppSettings;
import com.galtatia.R;
import com.galtatia.cart.CartViewModel;
import com.galtatia.databinding.ActivityCustomizationBinding;
import com.galtatia.models.Customisation.CustomisationData;
import com.galtatia.models.Customisation.CustomisationGroup;
import com.galtatia.models.outletStructured.SProduct;
import com.galtatia.models.outletStructured.SProductCustomization;
import com.galtatia.models.outletStructured.SProductCustomizationType;
import com.galtatia.models.outletStructured.SProductSize;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Customises one product (intent extra "product"): one tab per customisation type of its selected
 * size, each a CustomizationFragment. The amount follows the chosen options; the button puts the
 * product with its choices into the cart and closes the screen.
 */
public class CustomizationActivity extends Hilt_CustomizationActivity implements CustomizationsAdapter.CustomizationActionsHandler {

    public static final String PRODUCT = "product";

    private ActivityCustomizationBinding binding;
    private SProduct product;
    private SProductSize size;
    private final List<CustomisationGroup> groups = new ArrayList<>();
    private CartViewModel cartViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomizationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        product = getIntent().getParcelableExtra(PRODUCT);
        if (product == null || product.getProductSizes() == null || product.getProductSizes().isEmpty()) {
            finish();
            return;
        }
        size = selectedSize(product);
        size.setIsSelected(true);
        buildGroups();
        binding.productLabel.setText(product.getLabel());
        binding.backButton.setOnClickListener(v -> finish());
        binding.ctaButton.setOnClickListener(v -> addToCart());
        binding.ctaText.setOnClickListener(v -> addToCart());

        final WeakReference<Context> contextRef = new WeakReference<>(this);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                List<CustomisationGroup> page = new ArrayList<>();
                page.add(groups.get(position));
                return new CustomizationFragment(page, contextRef, null);
            }

            @Override
            public int getCount() {
                return groups.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return groups.get(position).getGroupLabel();
            }
        });
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.setVisibility(groups.size() > 1 ? View.VISIBLE : View.GONE);
        updateAmount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (size != null) {
            updateAmount();
        }
    }

    private static SProductSize selectedSize(SProduct product) {
        for (SProductSize s : product.getProductSizes()) {
            if (s.isSelected()) {
                return s;
            }
        }
        for (SProductSize s : product.getProductSizes()) {
            if (s.isDflt()) {
                return s;
            }
        }
        return product.getProductSizes().get(0);
    }

    private void buildGroups() {
        groups.clear();
        if (size.getProductCustomizationTypes() == null) {
            return;
        }
        for (SProductCustomizationType type : size.getProductCustomizationTypes()) {
            CustomisationGroup group = new CustomisationGroup();
            group.setGroupLabel(type.getLabel());
            group.setGroupDescription(type.getDesc());
            if (type.getMax() == 1 && type.getMin() == 1) {
                group.setRadio(true);
            } else {
                group.setCheckBox(true);
            }
            ArrayList<CustomisationData> dataList = new ArrayList<>();
            for (SProductCustomization c : type.getProductCustomizations()) {
                if (c.isSold_out()) {
                    continue;
                }
                CustomisationData data = new CustomisationData();
                data.setLabel(c.getLabel());
                data.setId(c.getId());
                data.setVeg(c.isVeg());
                data.setDescription(c.getDesc());
                if (c.getPrice() > 0) {
                    data.setPrice(String.valueOf(c.getPrice()));
                }
                data.setSelected(c.isSelected());
                dataList.add(data);
            }
            group.setDataList(dataList);
            groups.add(group);
        }
    }

    /** Copies the choices made on the pages back onto the product's options. */
    private void applySelections() {
        for (int i = 0; i < groups.size(); i++) {
            SProductCustomizationType type = size.getProductCustomizationTypes().get(i);
            for (CustomisationData data : groups.get(i).getDataList()) {
                for (SProductCustomization c : type.getProductCustomizations()) {
                    if (c.getId() == data.getId()) {
                        c.setIsSelected(data.isSelected());
                    }
                }
            }
        }
    }

    private float amount() {
        float total = size.getPrice();
        for (CustomisationGroup group : groups) {
            for (CustomisationData data : group.getDataList()) {
                if (data.isSelected() && data.getPrice() != null && !data.getPrice().isEmpty()) {
                    total += Float.parseFloat(data.getPrice());
                }
            }
        }
        return total;
    }

    /** A page's option rows report each tap here, once the tapped options are marked. */
    @Override
    public void handleTouchEvent(HashMap<Integer, Boolean> map) {
        updateAmount();
    }

    private void updateAmount() {
        binding.amount.setText(String.format(Locale.ENGLISH, "%s %.0f", getString(R.string.rupee), amount()));
    }

    /** Each type must have between its minimum and maximum options chosen. */
    private boolean validate() {
        for (int i = 0; i < groups.size(); i++) {
            SProductCustomizationType type = size.getProductCustomizationTypes().get(i);
            int chosen = 0;
            for (CustomisationData data : groups.get(i).getDataList()) {
                if (data.isSelected()) {
                    chosen++;
                }
            }
            if (chosen < type.getMin() || (type.getMax() > 0 && chosen > type.getMax())) {
                binding.viewPager.setCurrentItem(i);
                binding.groupStatusCount.setText(String.format(Locale.ENGLISH, "%s: choose %d to %d",
                        type.getLabel(), type.getMin(), type.getMax()));
                binding.groupStatusCount.setVisibility(View.VISIBLE);
                return false;
            }
        }
        binding.groupStatusCount.setVisibility(View.GONE);
        return true;
    }

    private void addToCart() {
        updateAmount();
        if (!validate()) {
            return;
        }
        applySelections();
        Util.setComparableID(product);
        if (product.getQuantity() == 0) {
            product.setQuantity(1);
        }
        cartViewModel.updateProduct(product, 1);
        AppSettings.setValue(this, "PREF_SHOWMSG_CARTUPDATE", "true");
        finish();
    }
}
