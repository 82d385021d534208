package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Class that stores view toolbar with back button and text
 *
 */
public final class ToolbarWithButtonAndTextBinding {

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
	 * toolbar header {@link RelativeLayout}
	 */
	public final RelativeLayout relativeHeader;
	/**
	 * Looked up before textTitle, so if both are absent the error names text_save.
	 */
	public final TextView textSave;
	/**
	 * The text view which represents the title
	 */
	public final CustomTextView textTitle;

	/**
	 * Private; bind is the only caller and reaches it only with all five children found.
	 */
	private ToolbarWithButtonAndTextBinding(Toolbar rootView,
											LinearLayout buttonBack,
											ImageView buttonBackIcon,
											RelativeLayout relativeHeader,
											TextView textSave,
											CustomTextView textTitle) {
		this.rootView = rootView;
		this.buttonBack = buttonBack;
		this.buttonBackIcon = buttonBackIcon;
		this.relativeHeader = relativeHeader;
		this.textSave = textSave;
		this.textTitle = textTitle;
	}

	/**
	 * Same object as getRootToolbar, as a View.
	 */
	public View getRoot() {
		return getRootToolbar();
	}

	public Toolbar getRootToolbar() {
		return rootView;
	}

	public static ToolbarWithButtonAndTextBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ToolbarWithButtonAndTextBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		// Attached manually after inflating with false, so bind gets the Toolbar rather than the
		// parent.
		View view = inflater.inflate(R.layout.toolbar_with_button_and_text, root, false);
		// A null root with attachToRoot true throws at addView.
		if (attachToRoot) {
			root.addView(view);
		}
		return bind(view);
	}

	public static ToolbarWithButtonAndTextBinding bind(View rootView) {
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

			id = R.id.relative_header;
			RelativeLayout relativeHeader = ViewBindings.findChildViewById(rootView, id);
			if (relativeHeader == null) {
				break missingId;
			}

			id = R.id.text_save;
			TextView textSave = ViewBindings.findChildViewById(rootView, id);
			if (textSave == null) {
				break missingId;
			}

			id = R.id.text_title;
			CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
			if (textTitle == null) {
				break missingId;
			}

			// The cast to Toolbar fails with ClassCastException if the layout root is another view
			// type.
			return new ToolbarWithButtonAndTextBinding((Toolbar) rootView, buttonBack, buttonBackIcon,
                relativeHeader, textSave, textTitle);
		}
		// The message names the first missing child, for example "com.galtatia:id/text_save".
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
