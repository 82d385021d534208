/*
 * Gives typed access to the views of the activity_personalinfo layout, so callers need no id
 * lookups of their own. Both inflate methods inflate that layout and end in bind, and bind can
 * also take a root that was inflated elsewhere. bind finds 16 required children by id in a fixed
 * order and wraps the two included sub-layouts in their own binding objects. It throws a
 * NullPointerException naming the first id it cannot find. Every field is final and set once by
 * the private constructor, so an instance stays tied to one view tree.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtatia.R;

public final class ActivityPersonalinfoBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot; it is the very View that bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonEditBirthday;

  @NonNull
  public final Button buttonEditEmail;

  @NonNull
  public final Button buttonEditName;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout deleteAccountButton;

  @NonNull
  public final EditText editBirthday;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editMobile;

  @NonNull
  public final EditText editName;

  /**
   * A nested binding rather than a raw View: bind wraps the view found under layout_nonetwork in a
   * NonetworkBinding, so that layout's children are reached through this object.
   */
  @NonNull
  public final NonetworkBinding layoutNonetwork;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textMobile;

  @NonNull
  public final TextView textName;

  /**
   * Also a nested binding, built from the view found under toolBar; it is not the toolbar view
   * itself.
   */
  @NonNull
  public final ToolbarWithButtonAndTextBinding toolBar;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private ActivityPersonalinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonEditBirthday, @NonNull Button buttonEditEmail,
      @NonNull Button buttonEditName, @NonNull Button buttonSave,
      @NonNull LinearLayout deleteAccountButton, @NonNull EditText editBirthday,
      @NonNull EditText editEmail, @NonNull EditText editMobile, @NonNull EditText editName,
      @NonNull NonetworkBinding layoutNonetwork, @NonNull RelativeLayout rlAddress,
      @NonNull TextView textBirthday, @NonNull TextView textEmail, @NonNull TextView textMobile,
      @NonNull TextView textName, @NonNull ToolbarWithButtonAndTextBinding toolBar) {
    this.rootView = rootView;
    this.buttonEditBirthday = buttonEditBirthday;
    this.buttonEditEmail = buttonEditEmail;
    this.buttonEditName = buttonEditName;
    this.buttonSave = buttonSave;
    this.deleteAccountButton = deleteAccountButton;
    this.editBirthday = editBirthday;
    this.editEmail = editEmail;
    this.editMobile = editMobile;
    this.editName = editName;
    this.layoutNonetwork = layoutNonetwork;
    this.rlAddress = rlAddress;
    this.textBirthday = textBirthday;
    this.textEmail = textEmail;
    this.textMobile = textMobile;
    this.textName = textName;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent: the root gets no layout parameters from a container and is attached nowhere,
    // so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater returns the layout root instead of the parent; a
    // non-null parent still lets the inflater build layout parameters that suit it.
    View root = inflater.inflate(R.layout.activity_personalinfo, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, so when attachToParent is true, parent must be non-null or
      // this line throws NullPointerException.
      parent.addView(root);
    }
    // Freshly inflated or not, the root goes through the same checks, so a layout missing any
    // required id fails here.
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalinfoBinding bind(@NonNull View rootView) {
    // On the first missing view, id keeps its resource id for the error below.
    int id;
    // A failed lookup breaks out of this labeled block past the constructor call, straight to the
    // throw below; returning from inside the block means every view was found. Only the first
    // missing view is reported. For example, if button_edit_birthday and button_edit_email exist
    // but button_edit_name does not, id ends as R.id.button_edit_name and the later ids are never
    // checked.
    missingId: {
      id = R.id.button_edit_birthday;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id. The result is cast to the declared type, so a view with this id but an unrelated
      // class throws ClassCastException instead of the missing-view error.
      Button buttonEditBirthday = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditBirthday == null) {
        break missingId;
      }

      id = R.id.button_edit_email;
      Button buttonEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditEmail == null) {
        break missingId;
      }

      id = R.id.button_edit_name;
      Button buttonEditName = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditName == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      LinearLayout deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.edit_birthday;
      EditText editBirthday = ViewBindings.findChildViewById(rootView, id);
      if (editBirthday == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_mobile;
      EditText editMobile = ViewBindings.findChildViewById(rootView, id);
      if (editMobile == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.layout_nonetwork;
      View layoutNonetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonetwork == null) {
        break missingId;
      }
      // The include is found as a plain View and then handed to NonetworkBinding.bind, which does
      // its own lookups inside that subtree.
      NonetworkBinding binding_layoutNonetwork = NonetworkBinding.bind(layoutNonetwork);

      id = R.id.rl_address;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.text_birthday;
      TextView textBirthday = ViewBindings.findChildViewById(rootView, id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_mobile;
      TextView textMobile = ViewBindings.findChildViewById(rootView, id);
      if (textMobile == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarWithButtonAndTextBinding binding_toolBar = ToolbarWithButtonAndTextBinding.bind(toolBar);

      // rootView is cast to RelativeLayout only here, after all lookups succeed, so a root of
      // another type fails with ClassCastException even when every child is present.
      return new ActivityPersonalinfoBinding((RelativeLayout) rootView, buttonEditBirthday,
          buttonEditEmail, buttonEditName, buttonSave, deleteAccountButton, editBirthday, editEmail,
          editMobile, editName, binding_layoutNonetwork, rlAddress, textBirthday, textEmail,
          textMobile, textName, binding_toolBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is unknown to these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
