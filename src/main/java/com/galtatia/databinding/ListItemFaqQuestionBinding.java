/*
 * Binds the list_item_faq_question layout, whose LinearLayout root holds a single text view for a
 * question. inflate creates the views and passes the root to bind. bind finds that text by ID, or
 * throws naming it when it is absent.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemFaqQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textQuestions;

  private ListItemFaqQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textQuestions) {
    this.rootView = rootView;
    this.textQuestions = textQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFaqQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFaqQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the layout's root, as bind expects; attachToParent
    // true then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.list_item_faq_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFaqQuestionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With one lookup, the only possible error names text_questions.
    missingId: {
      id = R.id.text_questions;
      TextView textQuestions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textQuestions == null) {
        break missingId;
      }

      // Unlike most bindings here, the root is cast to LinearLayout, so the layout's top view must
      // be one or a ClassCastException is thrown.
      return new ListItemFaqQuestionBinding((LinearLayout) rootView, textQuestions);
    }
    // The resource name of text_questions is fetched only on failure, to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
