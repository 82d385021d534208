package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Class that stores toolbar view with back button
 *
 */
public final class ToolbarWithBackButtonBinding {

	/**
	 * The root view {@link #getRoot()}.
	 */
	private final Toolbar rootView;

	public final LinearLayout buttonBack;
	/**
	 * The {@link ImageView} button which represents the back icon of the toolbar
	 *
	 */
	public final ImageView buttonBackIcon;
	/**
	 * toolbar header {@link ConstraintLayout}
	 */
	public final ConstraintLayout relativeHeader;
	/**
	 * The text view which represents the title
	 */
	public final CustomTextView textTitle;

	/**
	 * Private: only bind creates instances, and only after every child lookup succeeds, so no
	 * field is ever null.
	 */
	private ToolbarWithBackButtonBinding(Toolbar rootView,
										 LinearLayout buttonBack,
										 ImageView buttonBackIcon,
										 ConstraintLayout relativeHeader,
										 CustomTextView textTitle) {
		this.rootView = rootView;
		this.buttonBack = buttonBack;
		this.buttonBackIcon = buttonBackIcon;
		this.relativeHeader = relativeHeader;
		this.textTitle = textTitle;
	}

	/**
	 * Get the root view
	 *
	 */
	public View getRoot() {
		// Same object as getRootToolbar, widened to View.
		return getRootToolbar();
	}

	public Toolbar getRootToolbar() {
		return rootView;
	}

	public static ToolbarWithBackButtonBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ToolbarWithBackButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The parent is attached by hand after inflating with false, so the returned view is the
		// Toolbar and not the parent, which bind would otherwise receive.
		View root = inflater.inflate(R.layout.toolbar_with_back_button, parent, false);
		// Passing true with a null parent throws at addView.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ToolbarWithBackButtonBinding bind(View rootView) {
		// Each required child is looked up in turn; the first missing one is reported by name.
		int id;
		missingId: {
			id = R.id.button_back;
			LinearLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
			if (buttonBack == null) {
				break missingId;
			}

			id = R.id.button_back_icon;
			ImageView buttonBackIcon = ViewBindings.findChildViewById(rootView, id);
			if (buttonBackIcon == null) {
				break missingId;
			}

			// relative_header is a ConstraintLayout in this layout, not the RelativeLayout that
			// other toolbar bindings use under the same ID.
			id = R.id.relative_header;
			ConstraintLayout relativeHeader = ViewBindings.findChildViewById(rootView, id);
			if (relativeHeader == null) {
				break missingId;
			}

			id = R.id.text_title;
			CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
			if (textTitle == null) {
				break missingId;
			}

			// The root must be a Toolbar; the cast comes after all children are found.
			return new ToolbarWithBackButtonBinding((Toolbar) rootView, buttonBack, buttonBackIcon,
                relativeHeader, textTitle);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
