// Stand-in for the DiscreteScrollView library's ScaleTransformer (written from the app's callers).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Scales an item from maxScale at the centre of the list to minScale one item width away. */
public class ScaleTransformer {
    private final float maxScale;
    private final float minScale;
    private final Pivot.X pivotX;
    private final Pivot.Y pivotY;

    private ScaleTransformer(float maxScale, float minScale, Pivot.X pivotX, Pivot.Y pivotY) {
        this.maxScale = maxScale;
        this.minScale = minScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /** @param position the item's distance from the centre in item widths, clamped to [-1, 1] */
    public void transformItem(View item, float position) {
        int w = item.getWidth(), h = item.getHeight();
        item.setPivotX(pivotX == Pivot.X.LEFT ? 0 : pivotX == Pivot.X.RIGHT ? w : w / 2f);
        item.setPivotY(pivotY == Pivot.Y.TOP ? 0 : pivotY == Pivot.Y.BOTTOM ? h : h / 2f);
        float scale = maxScale - (maxScale - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float maxScale = 1f;
        private float minScale = 0.8f;
        private Pivot.X pivotX = Pivot.X.CENTER;
        private Pivot.Y pivotY = Pivot.Y.CENTER;

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            pivotX = pivot;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            pivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(maxScale, minScale, pivotX, pivotY);
        }
    }
}
