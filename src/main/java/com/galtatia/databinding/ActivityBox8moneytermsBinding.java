/*
 * Binds the activity_box8moneyterms layout to typed fields: a transaction list and its containers,
 * an amount text, a WebView, a progress footer and two included layouts. inflate builds the layout
 * detached and hands the root to bind. bind checks ten children in a fixed order and constructs
 * the binding only when all exist; the first one missing ends the search with NullPointerException
 * carrying its resource name. The included no-network and toolbar layouts each get their own
 * nested binding, and the root must be a RelativeLayout.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityBox8moneytermsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included no-network layout; its inner views are reached through it.
   */
  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final LinearLayout linearTransaction;

  @NonNull
  public final LinearLayout linearTransactionDetails;

  @NonNull
  public final RecyclerView listTransactions;

  @NonNull
  public final RelativeLayout relativeProgressFooter;

  @NonNull
  public final LinearLayout rlNoTransaction;

  @NonNull
  public final TextView textBox8Amount;

  /**
   * Nested binding for the included toolbar layout, bound with ToolbarFragmentHomeBinding.
   */
  @NonNull
  public final ToolbarFragmentHomeBinding toolBar;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final WebView webview1;

  private ActivityBox8moneytermsBinding(@NonNull RelativeLayout rootView,
      @NonNull NonetworkBinding layoutNonetwork, @NonNull LinearLayout linearTransaction,
      @NonNull LinearLayout linearTransactionDetails, @NonNull RecyclerView listTransactions,
      @NonNull RelativeLayout relativeProgressFooter, @NonNull LinearLayout rlNoTransaction,
      @NonNull TextView textBox8Amount, @NonNull ToolbarFragmentHomeBinding toolBar,
      @NonNull TextView txt1, @NonNull WebView webview1) {
    this.rootView = rootView;
    this.layoutNonetwork = layoutNonetwork;
    this.linearTransaction = linearTransaction;
    this.linearTransactionDetails = linearTransactionDetails;
    this.listTransactions = listTransactions;
    this.relativeProgressFooter = relativeProgressFooter;
    this.rlNoTransaction = rlNoTransaction;
    this.textBox8Amount = textBox8Amount;
    this.toolBar = toolBar;
    this.txt1 = txt1;
    this.webview1 = webview1;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBox8moneytermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBox8moneytermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees this layout's root, not the parent; a non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_box8moneyterms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBox8moneytermsBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves the failing child's id behind for the
    // message.
    int id;
    missingId: {
      id = R.id.layout_nonetwork;
      // This is the first check: if the no-network layout is absent, no other child is looked up.
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, R.id.layout_nonetwork);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The nested layout is bound right after its root is found, so NonetworkBinding resolves its
      // inner views before later children here are checked.
      NonetworkBinding layoutNonetworkBinding = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.linear_transaction;
      LinearLayout linearTransaction = ViewBindings.findChildViewById(rootView, R.id.linear_transaction);
      if (linearTransaction == null) {
        break missingId;
      }

      id = R.id.linear_transaction_details;
      LinearLayout linearTransactionDetails = ViewBindings.findChildViewById(rootView, R.id.linear_transaction_details);
      if (linearTransactionDetails == null) {
        break missingId;
      }

      id = R.id.list_transactions;
      RecyclerView listTransactions = ViewBindings.findChildViewById(rootView, R.id.list_transactions);
      if (listTransactions == null) {
        break missingId;
      }

      id = R.id.relative_progress_footer;
      RelativeLayout relativeProgressFooter = ViewBindings.findChildViewById(rootView, R.id.relative_progress_footer);
      if (relativeProgressFooter == null) {
        break missingId;
      }

      id = R.id.rl_no_transaction;
      LinearLayout rlNoTransaction = ViewBindings.findChildViewById(rootView, R.id.rl_no_transaction);
      if (rlNoTransaction == null) {
        break missingId;
      }

      id = R.id.text_box8_amount;
      TextView textBox8Amount = ViewBindings.findChildViewById(rootView, R.id.text_box8_amount);
      if (textBox8Amount == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Located as a plain View, then wrapped by ToolbarFragmentHomeBinding.bind on the next step.
      View toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarFragmentHomeBinding toolBinding = ToolbarFragmentHomeBinding.bind(toolBar);

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, R.id.txt1);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.webview1;
      WebView webview1 = ViewBindings.findChildViewById(rootView, R.id.webview1);
      if (webview1 == null) {
        break missingId;
      }

      // Passes the nested bindings rather than the raw included views, and casts the root to
      // RelativeLayout, which throws ClassCastException for any other root type.
      return new ActivityBox8moneytermsBinding((RelativeLayout) rootView, layoutNonetworkBinding,
          linearTransaction, linearTransactionDetails, listTransactions, relativeProgressFooter,
          rlNoTransaction, textBox8Amount, toolBinding, txt1, webview1);
    }
    // For example, with txt1 missing but every earlier child present, id is R.id.txt1 and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
