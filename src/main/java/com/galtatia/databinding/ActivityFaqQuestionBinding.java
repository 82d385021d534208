/*
 * Binds the FAQ question list layout, whose root is a RelativeLayout, to a RecyclerView and an
 * included toolbar binding. inflate loads the layout and hands its root to bind. bind throws a
 * NullPointerException naming the first of the two ids it cannot find.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityFaqQuestionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycleFaqQuestions;

  @NonNull
  public final ToolbarWithBackButtonBinding toolBar;

  private ActivityFaqQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recycleFaqQuestions, @NonNull ToolbarWithBackButtonBinding toolBar) {
    this.rootView = rootView;
    this.recycleFaqQuestions = recycleFaqQuestions;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout parameters here; attaching happens separately so
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_faq_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqQuestionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycle_faq_questions;
      RecyclerView recycleFaqQuestions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycleFaqQuestions == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The toolbar include is wrapped by its own binding, and that bind is not reached when the
      // view is missing.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithBackButtonBinding binding_toolBar = ToolbarWithBackButtonBinding.bind(toolBar);

      // Casting the root to RelativeLayout is the final check; a different root class throws
      // ClassCastException.
      return new ActivityFaqQuestionBinding((RelativeLayout) rootView, recycleFaqQuestions,
          binding_toolBar);
    }
    // Names recycle_faq_questions whenever the list is missing, even if the toolbar is also
    // absent, because the list is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
