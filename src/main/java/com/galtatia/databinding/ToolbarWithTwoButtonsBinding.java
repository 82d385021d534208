/*
 * Binds the two-button toolbar layout, rooted at a Toolbar, to its add button, back button and
 * title text. inflate builds the tree from toolbar_with_two_buttons and delegates to bind. bind
 * requires all three children and names the first one it cannot find in a NullPointerException.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Class that stores view of a toolbar with two buttons
 *
 */
public final class ToolbarWithTwoButtonsBinding {

	/**
	 * The root view {@link #getRoot()}.
	 */
	private final Toolbar rootView;

	public final Button buttonAdd;
	public final Button buttonBack;
	public final CustomTextView textTitle;

	private ToolbarWithTwoButtonsBinding(Toolbar rootView,
										 Button buttonAdd,
										 Button buttonBack,
										 CustomTextView textTitle) {
		this.rootView = rootView;
		this.buttonAdd = buttonAdd;
		this.buttonBack = buttonBack;
		this.textTitle = textTitle;
	}

	public View getRoot() {
		return getRootToolbar();
	}

	public Toolbar getRootToolbar() {
		return rootView;
	}

	public static ToolbarWithTwoButtonsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The parent supplies layout parameters during inflation. root must be non-null if
	 * attachToRoot is true, because addView is called on it.
	 */
	public static ToolbarWithTwoButtonsBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		View view = inflater.inflate(R.layout.toolbar_with_two_buttons, root, false);
		if (attachToRoot) {
			root.addView(view);
		}
		return bind(view);
	}

	/**
	 * Lookup order is add, back, title, so when both buttons are missing the message reports
	 * button_add, not button_back.
	 */
	public static ToolbarWithTwoButtonsBinding bind(View rootView) {
		// Each required child is looked up in turn; the first missing one is reported by name.
		int id;
		missingId: {
			id = R.id.button_add;
			Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
			if (buttonAdd == null) {
				break missingId;
			}

			id = R.id.button_back;
			Button buttonBack = ViewBindings.findChildViewById(rootView, id);
			if (buttonBack == null) {
				break missingId;
			}

			id = R.id.text_title;
			CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
			if (textTitle == null) {
				break missingId;
			}

			// The Toolbar cast runs only after the three lookups succeed.
			return new ToolbarWithTwoButtonsBinding((Toolbar) rootView, buttonAdd, buttonBack, textTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
