/*
 * Injection entry point that the fragment base class casts its component to.
 */
package com.galtatia.categoryAndMenu.search;

public interface MenuSearchFragment_GeneratedInjector {
   void injectMenuSearchFragment(MenuSearchFragment menuSearchFragment);
}
