/*
 * Wraps an inflated search toolbar whose root is a Toolbar and exposes its back container, back
 * button, clear container and search field as final fields. The inflate overloads build the view
 * tree from the toolbar_with_searchbar layout and pass it to bind. bind looks up all four children
 * and only then constructs the object. Callers that already hold an inflated view can call bind
 * directly.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * Class that stores view for search bar
 *
 */
public final class ToolbarWithSearchbarBinding {

	/**
	 * The root view {@link #getRoot()}.
	 */
	private final Toolbar rootView;

	public final LinearLayout buttonBack;
	/**
	 * The {@link Button} button which represents the back icon
	 *
	 */
	public final Button buttonBackIcon;
	public final RelativeLayout buttonClear;
	/**
	 * The edit text which holds the search query
	 */
	public final EditText editSearch;

	private ToolbarWithSearchbarBinding(Toolbar rootView,
										LinearLayout buttonBack,
										Button buttonBackIcon,
										RelativeLayout buttonClear,
										EditText editSearch) {
		this.rootView = rootView;
		this.buttonBack = buttonBack;
		this.buttonBackIcon = buttonBackIcon;
		this.buttonClear = buttonClear;
		this.editSearch = editSearch;
	}

	/**
	 * Get the root view
	 *
	 */
	public View getRoot() {
		return getRootToolbar();
	}

	public Toolbar getRootToolbar() {
		return rootView;
	}

	public static ToolbarWithSearchbarBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Passing root lets the inflater give the new view layout parameters from that parent, while
	 * attaching is done separately by addView. root must be non-null whenever attachToRoot is
	 * true.
	 */
	public static ToolbarWithSearchbarBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		View view = inflater.inflate(R.layout.toolbar_with_searchbar, root, false);
		if (attachToRoot) {
			root.addView(view);
		}
		return bind(view);
	}

	/**
	 * The cast to Toolbar happens only after every child has been found, so a root of another type
	 * fails with ClassCastException rather than with the missing-view message.
	 */
	public static ToolbarWithSearchbarBinding bind(View rootView) {
		// Each required child is looked up in turn; the first missing one is reported by name.
		int id;
		missingId: {
			id = R.id.button_back;
			LinearLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
			if (buttonBack == null) {
				break missingId;
			}

			id = R.id.button_back_icon;
			Button buttonBackIcon = ViewBindings.findChildViewById(rootView, id);
			if (buttonBackIcon == null) {
				break missingId;
			}

			id = R.id.button_clear;
			RelativeLayout buttonClear = ViewBindings.findChildViewById(rootView, id);
			if (buttonClear == null) {
				break missingId;
			}

			id = R.id.edit_search;
			EditText editSearch = ViewBindings.findChildViewById(rootView, id);
			if (editSearch == null) {
				break missingId;
			}

			return new ToolbarWithSearchbarBinding((Toolbar) rootView, buttonBack, buttonBackIcon,
                buttonClear, editSearch);
		}
		// When the search field is the missing child, the message ends with a name such as
		// "com.galtatia:id/edit_search".
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
