/*
 * Lets the fragment manager build a CategoryFragment with an outlet and a layout name, which it
 * could not do through a no-argument constructor. The outlet and layout are fixed at construction
 * and handed to each CategoryFragment this factory creates. Every other class name goes to the
 * default FragmentFactory behaviour.
 */
package com.galtatia.categoryAndMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.galtatia.models.outletStructured.SOutlet;

public final class CategoryFragmentFactory extends FragmentFactory {
    private final String categoryLayout;
    private final SOutlet sOutlet;

    public CategoryFragmentFactory(SOutlet sOutlet, String categoryLayout) {
        this.sOutlet = sOutlet;
        this.categoryLayout = categoryLayout;
    }

    public final SOutlet getSOutlet() {
        return this.sOutlet;
    }

    @Override
    public Fragment instantiate(ClassLoader classLoader, String className) {
        // Only an exact match on CategoryFragment's class name is handled here, so its subclasses
        // also take the default path.
        if (CategoryFragment.class.getName().equals(className)) {
            // Falls back to the grid layout when no layout was given
            return new CategoryFragment(this.sOutlet, this.categoryLayout != null ? this.categoryLayout : "grid-layout");
        }
        return super.instantiate(classLoader, className);
    }
}
