/*
 * Draws a row of small dot indicators over a horizontally scrolling RecyclerView, placed at the
 * right edge and centred vertically, with one dot per adapter item. onDrawOver first paints every
 * dot in the inactive colour, then paints the active dot over them at a position that slides
 * between dots as the first visible item scrolls off. It needs an adapter and a
 * LinearLayoutManager on the parent. getItemOffsets also adds space to the right of every item.
 */
package com.galtatia.views;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RightCircularIndicatorView extends RecyclerView.ItemDecoration {

  /**
   * Read once from the system display metrics when the class loads, then used to turn every size
   * below from dp into pixels.
   */
  private static final float DP = Resources.getSystem().getDisplayMetrics().density;
  private final int mIndicatorWidth;
  private final int mLeftPadding;
  private final float mIndicatorStrokeWidth;
  private final float mIndicatorItemLength;
  private final float mIndicatorItemPadding;
  private final Interpolator mInterpolator;
  private final Paint mPaint;
  private int colorActive = 0xDE000000;
  private int colorInactive = 0x33000000;

  public RightCircularIndicatorView() {
    mIndicatorWidth = (int) (DP * 16);
    mLeftPadding = (int) (DP * 16);
    mIndicatorStrokeWidth = DP * 4;
    mIndicatorItemLength = DP * 4;
    mIndicatorItemPadding = DP * 8;
    mInterpolator = new AccelerateDecelerateInterpolator();
    mPaint = new Paint();
    // Drawn as a stroke 4dp wide around a 2dp radius, each dot covers an outer radius of 4dp and
    // looks solid.
    mPaint.setStrokeWidth(mIndicatorStrokeWidth);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setAntiAlias(true);
  }

  private void drawHighlights(Canvas c, float x, float y, int activePosition,
      float progress) {
    mPaint.setColor(colorActive);
    // Dot centres are 12dp apart: the 4dp dot length plus 8dp padding.
    final float itemWidth = mIndicatorItemLength
        + mIndicatorItemPadding;
    if (progress == 0F) {
      float width = (itemWidth * activePosition);
      c.drawCircle(x + width, y + (mIndicatorWidth / 2F),
          mIndicatorItemLength / 2, mPaint);
    } else {
      float highlightStart = (itemWidth * activePosition);
      c.drawCircle(x + highlightStart + (itemWidth * progress),
          y + (mIndicatorWidth / 2F), mIndicatorItemLength / 2,
          mPaint);
    }
  }

  private void drawInactiveIndicators(Canvas c, float x, float y, int itemCount) {
    mPaint.setColor(colorInactive);
    final float itemWidth = mIndicatorItemLength
        + mIndicatorItemPadding;
    float start = x;
    for (int i = 0; i < itemCount; i++) {
      c.drawCircle(start, y + (mIndicatorWidth / 2F),
          mIndicatorItemLength / 2, mPaint);
      start += itemWidth;
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Every item, not just the last, gets 16dp of right space.
    outRect.right = mIndicatorWidth;
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    int itemCount = parent.getAdapter().getItemCount();

    // For 5 items this is 5 × 4dp + 4 × 8dp = 52dp; Math.max keeps an empty adapter at zero width.
    float indicatorTotalWidth = (mIndicatorItemLength * itemCount) +
        (mIndicatorItemPadding * Math.max(0, itemCount - 1));
    float indicatorStartY = (parent.getHeight() - mIndicatorWidth) / 2F;
    float indicatorStartX = parent.getWidth() - indicatorTotalWidth - mLeftPadding;
    drawInactiveIndicators(c, indicatorStartX, indicatorStartY, itemCount);
    LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

    // With no visible item, only the inactive dots are drawn.
    int activePosition = layoutManager.findFirstVisibleItemPosition();
    if (activePosition == RecyclerView.NO_POSITION) {
      return;
    }
    final View activeChild = layoutManager.findViewByPosition(activePosition);
    int left = activeChild.getLeft();
    int width = activeChild.getWidth();

    // Progress is how far the first visible child has scrolled past the left edge; left -50 and
    // width 200 give 0.25 before easing, which moves the highlight a quarter of the way toward the
    // next dot.
    float progress = mInterpolator.getInterpolation(left * -1 / (float) width);
    drawHighlights(c, indicatorStartX, indicatorStartY, activePosition, progress);
  }
}
