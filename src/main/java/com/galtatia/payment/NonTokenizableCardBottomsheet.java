/*
 * Bottom-sheet dialog with three tappable views, all handled by one onClick. Continue and the
 * close icon only dismiss the sheet. The third button calls
 * KnowMoreFragmentListener.onAddAnotherCard and then dismisses. Instances come from newInstance,
 * which stores the listener. onCreate applies the sheet theme, and onCreateView inflates the
 * layout and wires the three views to this fragment.
 */
package com.galtatia.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtatia.R;
import com.galtatia.util.CustomTextView;

public final class NonTokenizableCardBottomsheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = NonTokenizableCardBottomsheet.class.getSimpleName();
    private CustomTextView continueButton;
    private View fragmentView;
    private KnowMoreFragmentListener knowMoreFragmentListener;
    private ImageView nonTokenizableCloseButton;
    private CustomTextView useAnotherCardButton;

    /**
     * Build through newInstance, the only place the listener is set. The listener is
     * held only in a field.
     */
    private NonTokenizableCardBottomsheet() {
        super();
    }

    /**
     * The listener is stored in a field, so the fragment itself does not call back before a click
     * on the third button.
     */
    public static NonTokenizableCardBottomsheet newInstance(KnowMoreFragmentListener knowMoreFragmentListener) {
        NonTokenizableCardBottomsheet bottomsheet = new NonTokenizableCardBottomsheet();
        bottomsheet.knowMoreFragmentListener = knowMoreFragmentListener;
        return bottomsheet;
    }

    /**
     * Single callback, fired only from the use-another-card button in onClick.
     */
    public interface KnowMoreFragmentListener {
        void onAddAnotherCard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in onCreateView, so onClick depends
        // on onCreateView having run.
        if (view.equals(this.continueButton)) {
            dismiss();
            return;
        }
        if (view.equals(this.nonTokenizableCloseButton)) {
            dismiss();
            return;
        }
        if (view.equals(this.useAnotherCardButton)) {
            // The listener runs before dismiss, while the sheet is still showing.
            this.knowMoreFragmentListener.onAddAnotherCard();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme must be set here in onCreate, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment's container attaches the returned view. The
        // view is kept in a field so the buttons can be looked up from it.
        View inflate = layoutInflater.inflate(R.layout.layout_non_tokenizable_cards_bottomsheet, viewGroup, false);
        this.fragmentView = inflate;
        this.continueButton = (CustomTextView) inflate.findViewById(R.id.continue_button);
        this.useAnotherCardButton = (CustomTextView) this.fragmentView.findViewById(R.id.use_another_card_button);
        this.nonTokenizableCloseButton = (ImageView) this.fragmentView.findViewById(R.id.non_tokenizable_close_button);
        // All three views share this fragment as their click listener, and onClick tells them
        // apart.
        this.nonTokenizableCloseButton.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        this.useAnotherCardButton.setOnClickListener(this);
        return this.fragmentView;
    }
}
