/*
 * Binds the web view screen layout: a no-network include, a separator and a WebView under a
 * RelativeLayout root. The inflate overloads create the tree and pass its root to bind; bind finds
 * the three children in order, wraps the include in its nested binding, and only then builds the
 * instance, so every public field is non-null. A missing child makes bind throw with that child's
 * resource name.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityWebViewLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final View viewSeparator;

  @NonNull
  public final WebView webview1;

  private ActivityWebViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NonetworkBinding layoutNonetwork, @NonNull View viewSeparator,
      @NonNull WebView webview1) {
    this.rootView = rootView;
    this.layoutNonetwork = layoutNonetwork;
    this.viewSeparator = viewSeparator;
    this.webview1 = webview1;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so a true value with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_web_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run layout_nonetwork, view_separator, webview1; whichever is missing first is the
    // one reported, even if later ones are also absent.
    missingId: {
      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The include root is converted to its nested binding right away, before the remaining
      // children are checked.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      id = R.id.webview1;
      // The WebView is only located here; nothing in this class loads content into it or
      // configures it.
      WebView webview1 = ViewBindings.findChildViewById(rootView, id);
      if (webview1 == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type raises
      // ClassCastException.
      return new ActivityWebViewLayoutBinding((RelativeLayout) rootView, binding_layoutNonetwork,
          viewSeparator, webview1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
