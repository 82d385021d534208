/*
 * Function object that returns the fragment it was built with.
 */
package com.galtatia.cart

import androidx.fragment.app.Fragment

class FragmentProducer9(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
