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

    public static NonTokenizableCardBottomsheet newInstance(KnowMoreFragmentListener knowMoreFragmentListener) {
        NonTokenizableCardBottomsheet bottomsheet = new NonTokenizableCardBottomsheet();
        bottomsheet.knowMoreFragmentListener = knowMoreFragmentListener;
        return bottomsheet;
    }

    public interface KnowMoreFragmentListener {
        void onAddAnotherCard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Continue and close both just dismiss. "Use another card" notifies the listener first, then
     * dismisses.
     */
    @Override
    public void onClick(View view) {
        CustomTextView customTextView = this.continueButton;
        if (view.equals(customTextView)) {
            dismiss();
            return;
        }
        ImageView imageView = this.nonTokenizableCloseButton;
        if (view.equals(imageView)) {
            dismiss();
            return;
        }
        CustomTextView customTextView2 = this.useAnotherCardButton;
        if (view.equals(customTextView2)) {
            KnowMoreFragmentListener knowMoreFragmentListener2 = this.knowMoreFragmentListener;
            // knowMoreFragmentListener is non-null only when the sheet came from newInstance with
            // a non-null listener.
            knowMoreFragmentListener2.onAddAnotherCard();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is STYLE_NORMAL. The theme must be set here in onCreate, before the dialog is
        // created.
        setStyle(0, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // All three views must exist in this layout, because each gets a click listener without a
        // null check.
        View inflate = layoutInflater.inflate(R.layout.layout_non_tokenizable_cards_bottomsheet, viewGroup, false);
        this.fragmentView = inflate;
        View findViewById = inflate.findViewById(R.id.continue_button);
        this.continueButton = (CustomTextView) findViewById;
        View view = this.fragmentView;
        View findViewById2 = view.findViewById(R.id.use_another_card_button);
        this.useAnotherCardButton = (CustomTextView) findViewById2;
        View view2 = this.fragmentView;
        View findViewById3 = view2.findViewById(R.id.non_tokenizable_close_button);
        this.nonTokenizableCloseButton = (ImageView) findViewById3;
        ImageView imageView2 = this.nonTokenizableCloseButton;
        imageView2.setOnClickListener(this);
        CustomTextView customTextView = this.continueButton;
        customTextView.setOnClickListener(this);
        CustomTextView customTextView2 = this.useAnotherCardButton;
        customTextView2.setOnClickListener(this);
        View view3 = this.fragmentView;
        return view3;
    }
}
