package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Class that stores {@link Toolbar} fragment with refresh view
 *
 */
public final class ToolbarFragmentWithRefreshBinding {
	/**
	 * The root view {@link #getRoot()}.
	 */
	private final Toolbar rootView;

	/**
	 * The {@link LinearLayout} field {@code buttonBack}.
	 */
	public final LinearLayout buttonBack;
	/**
	 * The {@link ImageView} field {@code buttonBackIcon}.
	 */
	public final ImageView buttonBackIcon;
	/**
	 * The {@link ImageView} field {@code imageToolbarIcon}.
	 */
	public final ImageView imageToolbarIcon;
	/**
	 * The {@link LinearLayout} field {@code layoutRefresh}.
	 */
	public final LinearLayout layoutRefresh;
	/**
	 * The {@link RelativeLayout} field {@code relativeHeader}.
	 */
	public final RelativeLayout relativeHeader;
	/**
	 * The {@link CustomTextView} field {@code textTitle}.
	 */
	public final CustomTextView textTitle;

	/**
	 * Private so that instances come only from bind, which passes a non-null view for every field.
	 */
	private ToolbarFragmentWithRefreshBinding(Toolbar rootView,
											 LinearLayout buttonBack,
											 ImageView buttonBackIcon,
											 ImageView imageToolbarIcon,
											 LinearLayout layoutRefresh,
											 RelativeLayout relativeHeader,
											 CustomTextView textTitle) {
		this.rootView = rootView;
		this.buttonBack = buttonBack;
		this.buttonBackIcon = buttonBackIcon;
		this.imageToolbarIcon = imageToolbarIcon;
		this.layoutRefresh = layoutRefresh;
		this.relativeHeader = relativeHeader;
		this.textTitle = textTitle;
	}

	/**
	 * Returns {@link #rootView}
	 * @return rootView
	 * */
	public View getRoot() {
		// Returns the same object as getRootToolbar, typed as View for callers that only need a
		// view.
		return getRootToolbar();
	}

	/**
	 * Returns {@link #rootView}
	 * @return rootView
	 * */
	public Toolbar getRootToolbar() {
		return rootView;
	}

	/**
	 *
	 * Inflates the toolbar layout without attaching it to a parent.
	 * @param inflater The layout inflater used to inflate the view hierarchy
	 * @return a {@link ToolbarFragmentWithRefreshBinding} object
	 * */
	public static ToolbarFragmentWithRefreshBinding inflate(LayoutInflater inflater) {
		// With no parent, inflation builds no layout params for the toolbar; whoever adds the view
		// later has to supply them.
		return inflate(inflater, null, false);
	}

	/**
	 *
	 * Inflates the toolbar layout and optionally adds it to {@code root}.
	 * @param inflater The layout inflater used to inflate the view hierarchy
	 * @param root Root of the view
	 * @param attachToRoot flag to view added to the root or not
	 * @return a {@link ToolbarFragmentWithRefreshBinding} object
	 * */
	public static ToolbarFragmentWithRefreshBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		// Always inflates with false, even when attaching, so that the returned view is the
		// Toolbar itself rather than the parent, which is what bind needs. The parent still
		// supplies layout params.
		View view = inflater.inflate(R.layout.toolbar_fragment_with_refresh, root, false);
		// If attachToRoot is true and root is null, addView throws.
		if (attachToRoot) {
			root.addView(view);
		}
		return bind(view);
	}

	/**
	 *
	 * @param viewRoot Root of the view
	 * @return a {@link ToolbarFragmentWithRefreshBinding} binded view
	 * */
	public static ToolbarFragmentWithRefreshBinding bind(View viewRoot) {
		// Each required child is looked up in turn; the first missing one is reported by name.
		int id;
		missingId: {
			id = R.id.button_back;
			LinearLayout buttonBack = ViewBindings.findChildViewById(viewRoot, id);
			if (buttonBack == null) {
				break missingId;
			}

			id = R.id.button_back_icon;
			ImageView buttonBackIcon = ViewBindings.findChildViewById(viewRoot, id);
			if (buttonBackIcon == null) {
				break missingId;
			}

			id = R.id.image_toolbar_icon;
			ImageView imageToolbarIcon = ViewBindings.findChildViewById(viewRoot, id);
			if (imageToolbarIcon == null) {
				break missingId;
			}

			id = R.id.layout_refresh;
			LinearLayout layoutRefresh = ViewBindings.findChildViewById(viewRoot, id);
			if (layoutRefresh == null) {
				break missingId;
			}

			id = R.id.relative_header;
			RelativeLayout relativeHeader = ViewBindings.findChildViewById(viewRoot, id);
			if (relativeHeader == null) {
				break missingId;
			}

			id = R.id.text_title;
			CustomTextView textTitle = ViewBindings.findChildViewById(viewRoot, id);
			if (textTitle == null) {
				break missingId;
			}

			// The root is cast only after every child is found; a root that is not a Toolbar
			// throws ClassCastException here.
			return new ToolbarFragmentWithRefreshBinding((Toolbar) viewRoot, buttonBack, buttonBackIcon, imageToolbarIcon,
                layoutRefresh, relativeHeader, textTitle);
		}
		// Reached only through a break, so id still holds the first missing child's ID; the name
		// reads like "com.galtatia:id/button_back".
		String missingId = viewRoot.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
