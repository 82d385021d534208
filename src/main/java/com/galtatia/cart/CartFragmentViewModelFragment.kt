/*
 * Function object that returns, on every call, the fragment it was constructed with.
 */
package com.galtatia.cart

import androidx.fragment.app.Fragment

class CartFragmentViewModelFragment(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
