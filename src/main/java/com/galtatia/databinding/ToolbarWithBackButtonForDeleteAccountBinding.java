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
 * Class that stores view {@link Toolbar} with back button for delete account
 *
 */
public final class ToolbarWithBackButtonForDeleteAccountBinding {

	/**
	 * The root view {@link #getRoot()}.
	 */
	private final Toolbar rootView;

	public final LinearLayout buttonBack;
	/**
	 * The {@link ImageView} button which represents the back icon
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
	 * Private: instances come only from bind, which passes every child non-null.
	 */
	private ToolbarWithBackButtonForDeleteAccountBinding(Toolbar rootView,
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
		// Returns the same Toolbar as getRootToolbar, as a View.
		return getRootToolbar();
	}

	public Toolbar getRootToolbar() {
		return rootView;
	}

	public static ToolbarWithBackButtonForDeleteAccountBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ToolbarWithBackButtonForDeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflated with false and attached below so the Toolbar itself reaches bind; with true,
		// inflate would return the parent instead.
		View root = inflater.inflate(R.layout.toolbar_with_back_button_for_delete_account, parent, false);
		// attachToParent true needs a non-null parent, or addView throws.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ToolbarWithBackButtonForDeleteAccountBinding bind(View rootView) {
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

			// Held as a ConstraintLayout here despite the ID name.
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

			// A root that is not a Toolbar throws ClassCastException here, after all children are
			// found.
			return new ToolbarWithBackButtonForDeleteAccountBinding((Toolbar) rootView, buttonBack, buttonBackIcon,
                relativeHeader, textTitle);
		}
		// id still names the first missing child, which appears in the message as, for example,
		// "com.galtatia:id/text_title".
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
