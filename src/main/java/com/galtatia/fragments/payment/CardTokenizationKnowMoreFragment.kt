package com.galtatia.fragments.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtatia.R
import com.galtatia.databinding.LayoutCardTokenizationKnowMoreFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The bottom sheet that explains card tokenisation, opened by AddPaymentsCardFragment for a card
 * that can be tokenised. Its close button dismisses it.
 */
class CardTokenizationKnowMoreFragment : BottomSheetDialogFragment() {

    private var binding: LayoutCardTokenizationKnowMoreFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutCardTokenizationKnowMoreFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.closeButton.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        val TAG: String = CardTokenizationKnowMoreFragment::class.java.simpleName

        fun newInstance(): CardTokenizationKnowMoreFragment = CardTokenizationKnowMoreFragment()
    }
}
