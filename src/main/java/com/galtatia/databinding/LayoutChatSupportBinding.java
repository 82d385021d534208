/*
 * Declares the data-binding form of the chat support layout: an abstract ViewDataBinding that
 * names seven views and offers static factories. The inflate and bind overloads without a
 * component argument supply DataBindingUtil's default component and route to the deprecated
 * overloads that take one. Those call into ViewDataBinding to inflate or bind the chat support
 * layout and return it as this type.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.databinding.DataBindingUtil;

/**
 * Abstract; a concrete subclass supplies the views and the binding logic, while this type fixes
 * the field set that callers use.
 */
public abstract class LayoutChatSupportBinding extends ViewDataBinding {
  public final ImageView callIcon;

  public final ImageView chatIcon;

  public final CustomTextView header;

  public final ConstraintLayout layout;

  public final ConstraintLayout layoutDescription;

  public final View separator;

  public final CustomTextView subheader;

  public LayoutChatSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView callIcon, ImageView chatIcon, CustomTextView header, ConstraintLayout layout,
      ConstraintLayout layoutDescription, View separator, CustomTextView subheader) {
    // ViewDataBinding takes the component, root view and count of observed local fields before the
    // view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.callIcon = callIcon;
    this.chatIcon = chatIcon;
    this.header = header;
    this.layout = layout;
    this.layoutDescription = layoutDescription;
    this.separator = separator;
    this.subheader = subheader;
  }

  /**
   * The overloads without a component fill in DataBindingUtil.getDefaultComponent().
   */
  public static LayoutChatSupportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutChatSupportBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates without a parent and unattached, using the given component.
    return ViewDataBinding.<LayoutChatSupportBinding>inflateInternal(inflater, R.layout.layout_chat_support, null, false, component);
  }

  public static LayoutChatSupportBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutChatSupportBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Attaching is left to inflateInternal, which receives attachToRoot directly.
    return ViewDataBinding.<LayoutChatSupportBinding>inflateInternal(inflater, R.layout.layout_chat_support, root, attachToRoot, component);
  }

  public static LayoutChatSupportBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutChatSupportBinding bind(View view, Object component) {
    // The cast relies on the data binding library returning the binding registered for this layout
    // id.
    return (LayoutChatSupportBinding)bind(component, view, R.layout.layout_chat_support);
  }
}
