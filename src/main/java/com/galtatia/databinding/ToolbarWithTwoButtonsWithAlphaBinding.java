/*
 * Binds the toolbar_with_two_buttons_with_alpha layout, whose root is a Toolbar, to seven final
 * child views: back, receipt and schedule containers, a back ImageView, a schedule Button, the
 * header and the title. inflate creates the tree and delegates to bind. bind looks the children up
 * in the order the fields are declared and constructs the object only when every one is found.
 * getRoot and getRootToolbar both return the same stored Toolbar.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Class that stores view of a toolbar with two buttons with alpha
 *
 */
public final class ToolbarWithTwoButtonsWithAlphaBinding {

	/**
	 * The root view {@link #getRoot()}.
	 */
	private final Toolbar rootView;

	public final LinearLayout buttonBack;
	public final ImageView buttonBackIcon;
	public final LinearLayout buttonReceipt;
	public final LinearLayout buttonSchedule;
	/**
	 * buttonScheduleIcon is a Button while buttonBackIcon is an ImageView. bind assigns each
	 * lookup to a local of exactly these types, so the layout's elements must be assignable to
	 * them or the result fails to cast at runtime.
	 */
	public final Button buttonScheduleIcon;
	public final RelativeLayout relativeHeader;
	public final CustomTextView textTitle;

	private ToolbarWithTwoButtonsWithAlphaBinding(Toolbar rootView,
												  LinearLayout buttonBack,
												  ImageView buttonBackIcon,
												  LinearLayout buttonReceipt,
												  LinearLayout buttonSchedule,
												  Button buttonScheduleIcon,
												  RelativeLayout relativeHeader,
												  CustomTextView textTitle) {
		this.rootView = rootView;
		this.buttonBack = buttonBack;
		this.buttonBackIcon = buttonBackIcon;
		this.buttonReceipt = buttonReceipt;
		this.buttonSchedule = buttonSchedule;
		this.buttonScheduleIcon = buttonScheduleIcon;
		this.relativeHeader = relativeHeader;
		this.textTitle = textTitle;
	}

	public View getRoot() {
		return getRootToolbar();
	}

	public Toolbar getRootToolbar() {
		return rootView;
	}

	/**
	 * Inflates without a parent and without attaching.
	 */
	public static ToolbarWithTwoButtonsWithAlphaBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The parent is given to the inflater only for layout parameters. The view is added to it
	 * afterwards by addView when attachToRoot is true, which requires a non-null root.
	 */
	public static ToolbarWithTwoButtonsWithAlphaBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		View view = inflater.inflate(R.layout.toolbar_with_two_buttons_with_alpha, root, false);
		if (attachToRoot) {
			root.addView(view);
		}
		return bind(view);
	}

	public static ToolbarWithTwoButtonsWithAlphaBinding bind(View rootView) {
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

			id = R.id.button_receipt;
			LinearLayout buttonReceipt = ViewBindings.findChildViewById(rootView, id);
			if (buttonReceipt == null) {
				break missingId;
			}

			id = R.id.button_schedule;
			LinearLayout buttonSchedule = ViewBindings.findChildViewById(rootView, id);
			if (buttonSchedule == null) {
				break missingId;
			}

			id = R.id.button_schedule_icon;
			Button buttonScheduleIcon = ViewBindings.findChildViewById(rootView, id);
			if (buttonScheduleIcon == null) {
				break missingId;
			}

			id = R.id.relative_header;
			RelativeLayout relativeHeader = ViewBindings.findChildViewById(rootView, id);
			if (relativeHeader == null) {
				break missingId;
			}

			id = R.id.text_title;
			CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
			if (textTitle == null) {
				break missingId;
			}

			// The Toolbar cast is the final step, after all seven lookups, so a wrong root type
			// surfaces as ClassCastException.
			return new ToolbarWithTwoButtonsWithAlphaBinding((Toolbar) rootView, buttonBack, buttonBackIcon,
                    buttonReceipt, buttonSchedule, buttonScheduleIcon, relativeHeader, textTitle);
		}
		// The message names the first missing child, for example "com.galtatia:id/button_receipt".
		String missingId = rootView.getResources().getResourceName(id);
		// Suppose back, back icon and receipt are present but button_schedule is missing. The
		// break leaves id at R.id.button_schedule and the thrown message is "Missing required view
		// with ID: com.galtatia:id/button_schedule".
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
