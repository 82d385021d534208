/*
 * Gives typed access to the views of the change-password layout so code can reach them without
 * looking up ids. Callers get an instance from inflate, which builds the layout and passes its
 * root to bind, or by calling bind on a view tree they already hold. bind looks up each required
 * child by id in a fixed order and wraps the included toolbar view in its own binding. It throws
 * as soon as one view is absent, so every view a returned instance holds was found. All fields are
 * final and set once in the private constructor.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.galtatia.R;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so an instance can only come from bind, and only after all its
 * lookups have passed.
 */
public final class ActivityChangePasswordBinding {
    /**
     * Holds the view passed to bind, cast to CoordinatorLayout; a root of any other type fails
     * with ClassCastException inside bind, before any instance exists.
     */
    private final CoordinatorLayout rootView;

    public final Button buttonSubmitBottom;

    /**
     * This is the same object as rootView: bind sets it by casting the root itself rather than by
     * an id lookup, so changes through either reference affect one view.
     */
    public final CoordinatorLayout coordinateLayout;

    public final EditText editConfirmPassword;

    public final EditText editCurrentPassword;

    public final EditText editNewPassword;

    public final TextView textErrorConfirm;

    public final TextView textErrorCurrent;

    public final TextView textErrorNew;

    public final TextInputLayout textInputConfirmPw;

    public final TextInputLayout textInputExistingPw;

    public final TextInputLayout textInputNewPw;

    /**
     * Holds a nested binding built from the view with id toolBar, not the raw View, so the
     * toolbar's own children are reached through it.
     */
    public final ToolbarWithButtonAndTextBinding toolBar;

    public final View viewConfirmPass;

    public final View viewCurrentPass;

    public final View viewNewPass;

    private ActivityChangePasswordBinding(CoordinatorLayout rootView, Button buttonSubmitBottom,
            CoordinatorLayout coordinateLayout, EditText editConfirmPassword,
            EditText editCurrentPassword, EditText editNewPassword, TextView textErrorConfirm,
            TextView textErrorCurrent, TextView textErrorNew, TextInputLayout textInputConfirmPw,
            TextInputLayout textInputExistingPw, TextInputLayout textInputNewPw,
            ToolbarWithButtonAndTextBinding toolBar, View viewConfirmPass, View viewCurrentPass,
            View viewNewPass) {
        this.rootView = rootView;
        this.buttonSubmitBottom = buttonSubmitBottom;
        this.coordinateLayout = coordinateLayout;
        this.editConfirmPassword = editConfirmPassword;
        this.editCurrentPassword = editCurrentPassword;
        this.editNewPassword = editNewPassword;
        this.textErrorConfirm = textErrorConfirm;
        this.textErrorCurrent = textErrorCurrent;
        this.textErrorNew = textErrorNew;
        this.textInputConfirmPw = textInputConfirmPw;
        this.textInputExistingPw = textInputExistingPw;
        this.textInputNewPw = textInputNewPw;
        this.toolBar = toolBar;
        this.viewConfirmPass = viewConfirmPass;
        this.viewCurrentPass = viewCurrentPass;
        this.viewNewPass = viewNewPass;
    }

    /**
     * Returns the root view this binding was built from, the same instance as coordinateLayout.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
     * parent.
     */
    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach false so the inflater returns the layout's own root rather
        // than the parent; a given parent still supplies the layout params, and attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of this layout, a CoordinatorLayout holding every id checked below; a
     * missing id ends in NullPointerException and a root of another type ends in
     * ClassCastException.
     */
    public static ActivityChangePasswordBinding bind(View rootView) {
        // Stops at the first missing view; id keeps it for the error message.
        int id;
        missingId: {
            id = R.id.button_submit_bottom;
            // findChildViewById returns null when no view below rootView has the id, and that null
            // is what sends control out of the block.
            Button buttonSubmitBottom = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmitBottom == null) {
                break missingId;
            }

            CoordinatorLayout coordinateLayout = (CoordinatorLayout) rootView;

            id = R.id.edit_confirm_password;
            EditText editConfirmPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editConfirmPassword == null) {
                break missingId;
            }

            id = R.id.edit_current_password;
            EditText editCurrentPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editCurrentPassword == null) {
                break missingId;
            }

            id = R.id.edit_new_password;
            EditText editNewPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editNewPassword == null) {
                break missingId;
            }

            id = R.id.text_error_confirm;
            TextView textErrorConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textErrorConfirm == null) {
                break missingId;
            }

            id = R.id.text_error_current;
            TextView textErrorCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textErrorCurrent == null) {
                break missingId;
            }

            id = R.id.text_error_new;
            TextView textErrorNew = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textErrorNew == null) {
                break missingId;
            }

            id = R.id.text_input_confirm_pw;
            TextInputLayout textInputConfirmPw = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputConfirmPw == null) {
                break missingId;
            }

            id = R.id.text_input_existing_pw;
            TextInputLayout textInputExistingPw = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputExistingPw == null) {
                break missingId;
            }

            id = R.id.text_input_new_pw;
            TextInputLayout textInputNewPw = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputNewPw == null) {
                break missingId;
            }

            id = R.id.toolBar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            // The toolbar is bound only after its view has been found, so the nested bind never
            // receives null.
            ToolbarWithButtonAndTextBinding binding_toolBar = ToolbarWithButtonAndTextBinding.bind(toolBar);

            id = R.id.view_confirm_pass;
            View viewConfirmPass = ViewBindings.findChildViewById(rootView, id);
            if (viewConfirmPass == null) {
                break missingId;
            }

            id = R.id.view_current_pass;
            View viewCurrentPass = ViewBindings.findChildViewById(rootView, id);
            if (viewCurrentPass == null) {
                break missingId;
            }

            id = R.id.view_new_pass;
            View viewNewPass = ViewBindings.findChildViewById(rootView, id);
            if (viewNewPass == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so each local passed here is non-null.
            return new ActivityChangePasswordBinding((CoordinatorLayout) rootView, buttonSubmitBottom,
                    coordinateLayout, editConfirmPassword, editCurrentPassword, editNewPassword,
                    textErrorConfirm, textErrorCurrent, textErrorNew, textInputConfirmPw,
                    textInputExistingPw, textInputNewPw, binding_toolBar, viewConfirmPass,
                    viewCurrentPass, viewNewPass);
        }
        // Reached only through a break, with id still holding the lookup that failed: if
        // edit_new_password is absent, id was set to R.id.edit_new_password just before the break,
        // and that entry's full name is looked up.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package:type/entry form, so the message names the exact layout
        // id that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
