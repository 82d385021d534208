/*
 * Helpers for android.graphics.Rect, chiefly merge. It first joins rectangles that share both left
 * and right edges and overlap vertically, then those that share top and bottom and overlap
 * horizontally. Each pass groups rectangles in a SparseArray keyed by packKey of the shared edge
 * pair and sorts each group along the free axis. A sweep then extends a run while
 * CompareUtils.overlaps holds and emits one rectangle per run.
 */
package com.jalvibex.library.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RectUtils {
    /**
     * Returns left, top, width and height, not the right and bottom edges.
     */
    public static int[] toArray(Rect rect) {
        return new int[] { rect.left, rect.top, rect.width(), rect.height() };
    }

    public static boolean isDegenerate(Rect rect) {
        return (rect.top == rect.bottom) || (rect.left == rect.right);
    }

    public static boolean isPoint(Rect rect) {
        return (rect.left == rect.right) && (rect.top == rect.bottom);
    }

    private static final Comparator<Rect> sortByTop = new Comparator<Rect>() {
        public int compare(Rect r1, Rect r2) {
            return CompareUtils.compare(r1.top, r2.top);
        }
    };

    private static final Comparator<Rect> sortByLeft = new Comparator<Rect>() {
        public int compare(Rect r1, Rect r2) {
            return CompareUtils.compare(r1.left, r2.left);
        }
    };

    /**
     * Packs two coordinates into one int key; for example, left 10 and right 50 give 5000010.
     */
    private static int packKey(int p1, int p2) {
        return p1 + p2 * 100000; // super-suboptimal
    }

    private static List<Rect> mergeInColumns(List<Rect> rects) {
        SparseArray<List<Rect>> map = new SparseArray<List<Rect>>();
        List<Rect> output = new ArrayList<Rect>();

        for (Rect rect : rects){
            int column = packKey(rect.left, rect.right);

            List<Rect> list = map.get(column);
            if (list == null) {
                list = new ArrayList<Rect>();
                map.put(column, list);
            }

            list.add(rect);
        }

        // SparseArray iterates in ascending key order, so output follows the keys rather than the
        // input order.
        for (int i = 0; i < map.size(); i++) {
            List<Rect> list = map.valueAt(i);

            if (list.size() == 1) {
                output.add(list.get(0));
            } else {
                // Sorting by top means each rect only needs an overlap check against the span of
                // the current run.
                Collections.sort(list, sortByTop);

                int bottom = list.get(0).bottom;
                // runStart is the index of the first rect in the current run and runEnd is the
                // index of the last; when they are equal the run holds a single rect.
                int runStart = 0;
                int runEnd = 0;

                // Example: tops 0, 15, 40 with bottoms 20, 30, 50, where only the first two
                // overlap. At k=1 bottom grows to 30 and runEnd to 1. At k=2 there is no overlap,
                // so Rect 0..30 is emitted and a new run starts at index 2, which is flushed after
                // the loop.
                for (int k  = 1; k < list.size(); k++) {
                    Rect r1 = list.get(k - 1);
                    Rect r2 = list.get(k);

                    if (!CompareUtils.overlaps(r2.top, r2.bottom, list.get(runStart).top, bottom)) {
                        // runEnd always equals k-1 here, so a single-rect run is r1 alone and r1
                        // is emitted unchanged. Every rect in the group has the same left and
                        // right, so r2's edges serve for the merged rect.
                        if (runStart != runEnd) {
                            output.add(new Rect(r2.left, list.get(runStart).top, r2.right, bottom));
                        } else {
                            output.add(r1);
                        }
                        bottom = r2.bottom;
                        runStart = k;
                        runEnd = runStart;
                    } else {
                        bottom = Math.max(bottom, r2.bottom);
                        runEnd += 1;
                    }
                }

                // The final run is never emitted inside the loop, so it is flushed here.
                if (runStart != runEnd) {
                    output.add(new Rect(list.get(0).left, list.get(runStart).top, list.get(0).right, bottom));
                } else {
                    output.add(list.get(list.size() - 1));
                }
            }
        }

        return output;
    }

    private static List<Rect> mergeInRows(List<Rect> rects) {
        SparseArray<List<Rect>> map = new SparseArray<List<Rect>>();
        List<Rect> output = new ArrayList<Rect>();

        for (Rect rect : rects){
            int row = packKey(rect.top, rect.bottom);

            List<Rect> list = map.get(row);
            if (list == null) {
                list = new ArrayList<Rect>();
                map.put(row, list);
            }

            list.add(rect);
        }

        for (int i = 0; i < map.size(); i++) {
            List<Rect> list = map.valueAt(i);

            if (list.size() == 1) {
                output.add(list.get(0));
            } else {
                Collections.sort(list, sortByLeft);

                // Mirrors the column sweep with top and bottom shared; right is the largest right
                // edge in the current run.
                int right = list.get(0).right;
                int runStart = 0;
                int runEnd = 0;

                for (int k  = 1; k < list.size(); k++) {
                    Rect r1 = list.get(k - 1);
                    Rect r2 = list.get(k);

                    if (!CompareUtils.overlaps(r2.left, r2.right, list.get(runStart).left, right)) {
                        if (runStart != runEnd) {
                            output.add(new Rect(list.get(runStart).left, r2.top, right, r2.bottom));
                        } else {
                            output.add(r1);
                        }
                        right = r2.right;
                        runStart = k;
                        runEnd = runStart;
                    } else {
                        right = Math.max(right, r2.right);
                        runEnd += 1;
                    }
                }

                if (runStart != runEnd) {
                    output.add(new Rect(list.get(runStart).left, list.get(0).top, right, list.get(0).bottom));
                } else {
                    output.add(list.get(list.size() - 1));
                }
            }
        }

        return output;
    }

    /**
     * Lists of zero or one rect come back as the same instance. Only one column pass and one row
     * pass run, so rects that become mergeable after the row pass stay separate.
     */
    public static List<Rect> merge(List<Rect> list) {
        if (list.size() <= 1) {
            return list;
        }

        list = mergeInColumns(list);

        if (list.size() == 1) {
            return list;
        }

        list = mergeInRows(list);

        return list;
    }

    /**
     * Raises every edge to at least val; with val 0, a left of -5 and a right of -2 both become 0.
     */
    public static void clampMin(Rect rect, int val) {
        rect.top = Math.max(val, rect.top);
        rect.bottom = Math.max(val, rect.bottom);
        rect.left = Math.max(val, rect.left);
        rect.right = Math.max(val, rect.right);
    }

    /**
     * Requires a non-empty list; the first rect is copied so no input rect is modified.
     */
    public static Rect union(List<Rect> rectList) {
        Rect union = new Rect(rectList.get(0));
        for (int i = 1; i < rectList.size(); i++) {
            Rect rect = rectList.get(i);
            union.left = Math.min(rect.left, union.left);
            union.top = Math.min(rect.top, union.top);
            union.right = Math.max(rect.right, union.right);
            union.bottom = Math.max(rect.bottom, union.bottom);
        }

        return union;
    }

    public static void copyTo(Rect from, Rect to) {
        to.left = from.left;
        to.right = from.right;
        to.top = from.top;
        to.bottom = from.bottom;
    }

    /**
     * True when the rect reaches into the pixel area [0, width) by [0, height); a rect whose right
     * edge is exactly 0 counts as off screen.
     */
    public static boolean isOnScreen(DisplayMetrics displayMetrics, Rect rect) {
        return rect.right > 0 && rect.bottom > 0 &&
               rect.left < displayMetrics.widthPixels && rect.top < displayMetrics.heightPixels;
    }
}
