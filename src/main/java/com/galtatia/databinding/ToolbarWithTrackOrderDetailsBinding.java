/*
 * Binds the track-order toolbar layout, whose root is a Toolbar, to seven final child references:
 * back, call and refresh containers, two icons, the header and the title. Both inflate overloads
 * create the tree from toolbar_with_track_order_details and hand it to bind. bind checks the seven
 * IDs in declaration order and builds the object only when all are present, so a partly bound
 * instance is never returned. getRoot and getRootToolbar return the same Toolbar, typed as View or
 * as Toolbar.
 */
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
 * Class that stores view of toolbar with track order details
 *
 */
public final class ToolbarWithTrackOrderDetailsBinding {

	/**
	 * The root view {@link #getRoot()}.
	 */
	private final Toolbar rootView;

	public final LinearLayout buttonBack;
	public final ImageView buttonBackIcon;
	public final LinearLayout buttonCallDeliveryBoy;
	public final ImageView buttonCallDeliveryBoyIcon;
	public final LinearLayout buttonRefresh;
	public final RelativeLayout relativeHeader;
	public final CustomTextView textTitle;

	private ToolbarWithTrackOrderDetailsBinding(Toolbar rootView,
												LinearLayout buttonBack,
												ImageView buttonBackIcon,
												LinearLayout buttonCallDeliveryBoy,
												ImageView buttonCallDeliveryBoyIcon,
												LinearLayout buttonRefresh,
												RelativeLayout relativeHeader,
												CustomTextView textTitle) {
		this.rootView = rootView;
		this.buttonBack = buttonBack;
		this.buttonBackIcon = buttonBackIcon;
		this.buttonCallDeliveryBoy = buttonCallDeliveryBoy;
		this.buttonCallDeliveryBoyIcon = buttonCallDeliveryBoyIcon;
		this.buttonRefresh = buttonRefresh;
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
	 * Inflates with no parent, so the view gets no parent-derived layout parameters and is not
	 * attached.
	 */
	public static ToolbarWithTrackOrderDetailsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * The parent is passed with attach set to false so the inflater still derives layout
	 * parameters from it. Attaching happens through addView afterwards, which requires root to be
	 * non-null when attachToRoot is true.
	 */
	public static ToolbarWithTrackOrderDetailsBinding inflate(LayoutInflater inflater, ViewGroup root,
			boolean attachToRoot) {
		View view = inflater.inflate(R.layout.toolbar_with_track_order_details, root, false);
		if (attachToRoot) {
			root.addView(view);
		}
		return bind(view);
	}

	public static ToolbarWithTrackOrderDetailsBinding bind(View rootView) {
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

			id = R.id.button_call_delivery_boy;
			LinearLayout buttonCallDeliveryBoy = ViewBindings.findChildViewById(rootView, id);
			if (buttonCallDeliveryBoy == null) {
				break missingId;
			}

			id = R.id.button_call_delivery_boy_icon;
			ImageView buttonCallDeliveryBoyIcon = ViewBindings.findChildViewById(rootView, id);
			if (buttonCallDeliveryBoyIcon == null) {
				break missingId;
			}

			id = R.id.button_refresh;
			LinearLayout buttonRefresh = ViewBindings.findChildViewById(rootView, id);
			if (buttonRefresh == null) {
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

			// The cast is the last step, so a root that is not a Toolbar throws ClassCastException
			// only when all seven children exist.
			return new ToolbarWithTrackOrderDetailsBinding((Toolbar) rootView, buttonBack, buttonBackIcon,
                    buttonCallDeliveryBoy, buttonCallDeliveryBoyIcon, buttonRefresh, relativeHeader, textTitle);
		}
		// Suppose the call icon is absent but the four views checked before it exist. Then id
		// holds R.id.button_call_delivery_boy_icon and the message ends with
		// "com.galtatia:id/button_call_delivery_boy_icon".
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
