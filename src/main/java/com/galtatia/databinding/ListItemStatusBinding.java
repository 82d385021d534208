/*
 * Holds typed references to the children of an inflated layout with a RelativeLayout root: an
 * ImageView, two TextViews and two plain Views, plus the root itself. The inflate overloads create
 * the tree from the layout resource and delegate to bind. bind checks each child in order and
 * builds the object or throws naming the first missing id.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

public final class ListItemStatusBinding {
  private final RelativeLayout rootView;

  public final ImageView imageCircular;

  /**
   * Same object as the root; bind assigns rootView here instead of searching for a child.
   */
  public final RelativeLayout relativeStatus;

  public final TextView textListStatus;

  public final TextView textTime;

  public final View viewBottom;

  public final View viewTop;

  private ListItemStatusBinding(RelativeLayout rootView,
      ImageView imageCircular, RelativeLayout relativeStatus,
      TextView textListStatus, TextView textTime, View viewBottom,
      View viewTop) {
    this.rootView = rootView;
    this.imageCircular = imageCircular;
    this.relativeStatus = relativeStatus;
    this.textListStatus = textListStatus;
    this.textTime = textTime;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListItemStatusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a non-null parent only supplies layout params. Attaching
    // happens below only when requested, and passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemStatusBinding bind(View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // Each null lookup breaks out of this block with id naming the view that was absent. Falling
    // through to the return means all four children were found.
    missingId: {
      id = R.id.image_circular;
      ImageView imageCircular = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCircular == null) {
        break missingId;
      }

      // The cast runs after image_circular is found. A root of another type therefore throws
      // ClassCastException only when that child exists.
      RelativeLayout relativeStatus = (RelativeLayout) rootView;

      id = R.id.text_list_status;
      TextView textListStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textListStatus == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      // Kept as a plain View, so any view type with this id is accepted.
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new ListItemStatusBinding((RelativeLayout) rootView, imageCircular, relativeStatus,
          textListStatus, textTime, viewBottom, viewTop);
    }
    // Only the first missing id is reported. For example, if both text_time and view_top are
    // absent, the message names text_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
