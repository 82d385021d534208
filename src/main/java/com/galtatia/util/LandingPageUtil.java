package com.galtatia.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.galtatia.models.outlet.Membership;
import com.galtatia.models.outlet.SuperSaverAction;
import com.galtatia.models.outletStructured.SOutlet;
import com.google.gson.Gson;

import java.util.List;

/**
 * Builds the landing page's membership tiles: one per membership of the outlet, each opening the
 * membership's super saver action.
 */
public class LandingPageUtil {

    public interface OnSuperSaverClick {
        void onMembershipClick(SuperSaverAction action);
    }

    private LandingPageUtil() {
    }

    /**
     * A membership's action is the super saver action as JSON text; null when it is not.
     */
    private static SuperSaverAction parseAction(String action) {
        if (action == null) return null;
        try {
            return new Gson().fromJson(action, SuperSaverAction.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void inflateMemberships(SOutlet outlet, Fragment fragment, View root, List<View> membershipViews,
                                          ViewGroup container, OnSuperSaverClick listener) {
        if (container == null || fragment.getContext() == null) return;
        Context context = fragment.getContext();
        container.removeAllViews();
        if (membershipViews != null) membershipViews.clear();
        if (outlet == null || outlet.getMemberships() == null || outlet.getMemberships().isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        int padding = Util.dp2px(context, 12);
        for (final Membership membership : outlet.getMemberships()) {
            CustomTextView tile = new CustomTextView(context);
            String tagline = membership.getTagline() == null ? "" : "\n" + membership.getTagline();
            tile.setText((membership.getLabel() == null ? "" : membership.getLabel()) + tagline);
            tile.setPadding(padding, padding, padding, padding);
            tile.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tile.setOnClickListener(v -> {
                if (listener != null) listener.onMembershipClick(parseAction(membership.getAction()));
            });
            container.addView(tile);
            if (membershipViews != null) membershipViews.add(tile);
        }
    }
}
