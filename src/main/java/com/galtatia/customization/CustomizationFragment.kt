/*
 * Shows one screen of customisation groups with an optional offer banner above them. The layout is
 * inflated in onCreateView, then onViewCreated finds the banner and the list, sets the banner text
 * or hides it, and hands the groups to CustomizationTypesAdapter in a vertical list. The context
 * is held only through a WeakReference, which is passed on to the adapter.
 */
package com.galtatia.customization

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtatia.R
import com.galtatia.models.Customisation.CustomisationGroup
import com.galtatia.util.CustomTextView
import com.galtatia.util.Util
import java.lang.ref.WeakReference

/**
 * The groups, context and banner text come in through the constructor rather than a Bundle, so the
 * lint check for fragment constructors is silenced.
 */
@SuppressLint("ValidFragment")
class CustomizationFragment(val groupList: List<CustomisationGroup>,
                            @get:JvmName("getContext_2") val contextRef: WeakReference<Context>,
                            val bogoOfferText: String?) : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var bogoOfferTextView: CustomTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customization, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = Util.genericView(view, R.id.recycler_view) as RecyclerView
        bogoOfferTextView = Util.genericView(view, R.id.bogo_offer_text) as CustomTextView

        // Both null and "" hide the banner with GONE, so it takes no space; any other text is
        // shown as given.
        if(bogoOfferText.isNullOrEmpty()) {
            bogoOfferTextView.visibility = View.GONE
        } else {
            bogoOfferTextView.text = bogoOfferText
            bogoOfferTextView.visibility = View.VISIBLE
        }

        // contextRef.get() is read at this point; the same reference, not the Context itself, goes
        // to the adapter.
        recyclerView.layoutManager = LinearLayoutManager(contextRef.get())
        recyclerView.adapter = CustomizationTypesAdapter(groupList, contextRef)
    }
}
