/*
 * Lets the fragment manager build CategoryFragment with constructor arguments, which the default
 * factory cannot supply; any other class name goes to the default no-argument creation.
 */
package com.galtatia.categoryAndMenu

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.galtatia.models.outletStructured.SOutlet

class CategoryFragmentFactory(
    val sOutlet: SOutlet?,
    private val categoryLayout: String?
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            // A null layout falls back to "grid-layout".
            CategoryFragment::class.java.name -> CategoryFragment(sOutlet, categoryLayout?: "grid-layout")
            else -> super.instantiate(classLoader, className)
        }
    }
}
