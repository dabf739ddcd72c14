// Stand-in for the DiscreteScrollView library's list view (written from the app's callers).
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

/**
 * A horizontal list that settles with one item in its centre: side padding lets the first and last
 * items reach the centre, a snap helper centres the nearest item after a fling, and the item
 * transformer is applied to every child by its distance from the centre after each layout and scroll.
 */
public class DiscreteScrollView extends RecyclerView {
    private ScaleTransformer itemTransformer;
    private int offscreenItems;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull State state, @NonNull int[] extraLayoutSpace) {
                // lays out offscreenItems more items on each side than fit on screen
                View first = getChildCount() > 0 ? getChildAt(0) : null;
                int extra = first == null ? 0 : offscreenItems * first.getWidth();
                extraLayoutSpace[0] = extra;
                extraLayoutSpace[1] = extra;
            }
        });
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }
        });
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    public void setOffscreenItems(int items) {
        offscreenItems = items;
        setItemViewCacheSize(items);
        requestLayout();
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (updateSidePadding()) super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (updateSidePadding()) requestLayout();
        applyItemTransformer();
    }

    /** Side padding of half the free width, so the first and last items can stand in the centre. */
    private boolean updateSidePadding() {
        View first = getChildAt(0);
        if (first == null) return false;
        int side = Math.max(0, (getMeasuredWidth() - first.getMeasuredWidth()) / 2);
        if (side == getPaddingLeft() && side == getPaddingRight()) return false;
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        return true;
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) return;
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) continue;
            float position = ((child.getLeft() + child.getRight()) / 2f - centre) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
