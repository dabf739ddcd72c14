// Stand-in for the DiscreteScrollView library's pivot choices (written from the app's callers).
package com.yarolegovich.discretescrollview.transform;

/** Where an item is scaled about, on each axis. */
public final class Pivot {
    private Pivot() {}

    public enum X { LEFT, CENTER, RIGHT }

    public enum Y { TOP, CENTER, BOTTOM }
}
