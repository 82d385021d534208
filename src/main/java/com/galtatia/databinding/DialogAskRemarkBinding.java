/*
 * Binds the dialog_ask_remark layout. inflate builds the view tree, and bind resolves five
 * children by id in a fixed order (button_submit, dialog_body, edit_remark, text_please_tell_us,
 * text_skip) before building the binding. The imported R and the fully qualified com.galtatia.R
 * name the same class, so both spellings resolve to the same ids. A binding exists only if all
 * five views were found; otherwise bind throws, naming the first missing one.
 */
package com.galtatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galtatia.R;
import com.galtatia.util.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class DialogAskRemarkBinding {
  private final ConstraintLayout rootView;

  public final Button buttonSubmit;

  public final ConstraintLayout dialogBody;

  public final EditText editRemark;

  public final CustomTextView textPleaseTellUs;

  public final ImageView textSkip;

  /**
   * Private: bind is the only caller, so every field is non-null once built.
   */
  private DialogAskRemarkBinding(ConstraintLayout rootView, Button buttonSubmit,
      ConstraintLayout dialogBody, EditText editRemark, CustomTextView textPleaseTellUs,
      ImageView textSkip) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.dialogBody = dialogBody;
    this.editRemark = editRemark;
    this.textPleaseTellUs = textPleaseTellUs;
    this.textSkip = textSkip;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogAskRemarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAskRemarkBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false lets parent supply layout params without attaching. Attachment happens below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(com.galtatia.R.layout.dialog_ask_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAskRemarkBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On a failed lookup, id is left at that view's id. If edit_remark is missing, button_submit
    // and dialog_body were found, id stays R.id.edit_remark and both later lookups are skipped.
    missingId: {
      // This id comes from com.galtatia.R, while the layout and the remaining ids come from
      // com.galtatia.R, so each class must define the names used here.
      id = R.id.button_submit;
      Button buttonSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = com.galtatia.R.id.dialog_body;
      ConstraintLayout dialogBody = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogBody == null) {
        break missingId;
      }

      id = com.galtatia.R.id.edit_remark;
      EditText editRemark = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editRemark == null) {
        break missingId;
      }

      id = com.galtatia.R.id.text_please_tell_us;
      CustomTextView textPleaseTellUs = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPleaseTellUs == null) {
        break missingId;
      }

      id = com.galtatia.R.id.text_skip;
      // Bound as an ImageView; a view of another class with this id throws ClassCastException
      // here.
      ImageView textSkip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      return new DialogAskRemarkBinding((ConstraintLayout) rootView, buttonSubmit, dialogBody,
          editRemark, textPleaseTellUs, textSkip);
    }
    // The resource name, not the number, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
