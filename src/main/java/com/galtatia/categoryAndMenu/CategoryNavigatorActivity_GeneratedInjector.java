/*
 * Injection entry point that the activity base class casts its component to.
 */
package com.galtatia.categoryAndMenu;

public interface CategoryNavigatorActivity_GeneratedInjector {
   void injectCategoryNavigatorActivity(CategoryNavigatorActivity categoryNavigatorActivity);
}
