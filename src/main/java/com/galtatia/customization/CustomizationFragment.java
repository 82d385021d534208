/*
 * Shows one customisation screen: an optional offer banner above a vertical list of customisation
 * groups. The group list, a weak context reference and the offer text arrive through the
 * constructor and are held as given. onViewCreated binds the layout's views and hands the list and
 * context to CustomizationTypesAdapter, which renders each group.
 */
package com.galtatia.customization;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.Customisation.CustomisationGroup;
import com.galtatia.util.CustomTextView;
import com.galtatia.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public final class CustomizationFragment extends Fragment {
  private final List<CustomisationGroup> groupList;
  private final WeakReference<Context> context;
  private final String bogoOfferText;
  private RecyclerView recyclerView;
  private CustomTextView bogoOfferTextView;

  public CustomizationFragment(List<? extends CustomisationGroup> groupList,
      WeakReference<Context> context, String bogoOfferText) {
    super();
    // The list is stored as passed, not copied, so later changes by the caller are seen by the
    // adapter built from it.
    this.groupList = (List<CustomisationGroup>) groupList;
    this.context = context;
    this.bogoOfferText = bogoOfferText;
  }


  public List<CustomisationGroup> getGroupList() {
    return this.groupList;
  }

  public WeakReference<Context> getContextRef() {
    return this.context;
  }

  public String getBogoOfferText() {
    return this.bogoOfferText;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_customization, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View viewFound = Util.genericView(view, R.id.recycler_view);
    this.recyclerView = (RecyclerView) viewFound;
    viewFound = Util.genericView(view, R.id.bogo_offer_text);
    this.bogoOfferTextView = (CustomTextView) viewFound;
    // Null and empty text both hide the banner with GONE, so it takes no space; any non-empty
    // string is shown.
    if (bogoOfferText != null && bogoOfferText.length() != 0) {
      this.bogoOfferTextView.setText(bogoOfferText);
      this.bogoOfferTextView.setVisibility(View.VISIBLE);
    } else {
      this.bogoOfferTextView.setVisibility(View.GONE);
    }

    // The Context is read from the weak reference at this point, but the reference itself is what
    // the adapter receives.
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context.get()));
    this.recyclerView.setAdapter(new CustomizationTypesAdapter(this.groupList, this.context));
  }
}
