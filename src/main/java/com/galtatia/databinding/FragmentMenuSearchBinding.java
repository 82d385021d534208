/*
 * Wraps the fragment_menu_search layout: a header text, a back button, a search bar with an edit
 * field and two icons, and a RecyclerView for results, all under a ConstraintLayout root. inflate
 * builds the tree and calls bind, and bind can also wrap an existing tree. bind checks seven ids
 * in field order and builds the instance only when all are present; otherwise it throws, naming
 * the first missing one.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class FragmentMenuSearchBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind supplies it by casting its argument to ConstraintLayout once
   * every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final ConstraintLayout searchBar;

  @NonNull
  public final ImageView searchClearIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final CustomTextView textHeader;

  /**
   * Private, so instances come only from bind with non-null views. buttonBack, searchClearIcon and
   * searchIcon share the ImageView type, so their argument order must stay in step with the
   * fields.
   */
  private FragmentMenuSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBack, @NonNull EditText editSearch,
      @NonNull RecyclerView recyclerSearch, @NonNull ConstraintLayout searchBar,
      @NonNull ImageView searchClearIcon, @NonNull ImageView searchIcon,
      @NonNull CustomTextView textHeader) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.editSearch = editSearch;
    this.recyclerSearch = recyclerSearch;
    this.searchBar = searchBar;
    this.searchClearIcon = searchClearIcon;
    this.searchIcon = searchIcon;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so nothing is attached and the root has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout parameters, and false keeps the returned view the
    // root; addView below performs the attach, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Any null lookup breaks out of this block with id holding that lookup's id. For example, with
    // button_back and edit_search present but recycler_search absent, control leaves with id equal
    // to R.id.recycler_search and the return is skipped.
    missingId: {
      id = R.id.button_back;
      ImageView buttonBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.edit_search;
      // A view with this id that is not an EditText makes the cast throw ClassCastException
      // instead of taking the missing-id path.
      EditText editSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.recycler_search;
      RecyclerView recyclerSearch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.search_bar;
      ConstraintLayout searchBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_clear_icon;
      ImageView searchClearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClearIcon == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.text_header;
      CustomTextView textHeader = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new FragmentMenuSearchBinding((ConstraintLayout) rootView, buttonBack, editSearch,
          recyclerSearch, searchBar, searchClearIcon, searchIcon, textHeader);
    }
    // getResourceName converts the id left by the break into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
