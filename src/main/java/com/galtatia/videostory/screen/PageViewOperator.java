/*
 * Two-method contract for stepping forward to the next page view or back to the previous one.
 */
package com.galtatia.videostory.screen;

public interface PageViewOperator {
    void nextPageView();
    void backPageView();
}
