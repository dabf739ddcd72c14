package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the SparkButton library's toggle button (written from the app's callers): a
 * heart-like toggle drawn as a filled (checked) or outlined (unchecked) circle. A click toggles
 * the state and reports it to the listener; playAnimation runs a short scale animation.
 */
public class SparkButton extends FrameLayout implements View.OnClickListener {
    private static final int ACTIVE_COLOR = Color.parseColor("#E53935");
    private static final int INACTIVE_COLOR = Color.parseColor("#9E9E9E");

    private final ImageView imageView;
    private final GradientDrawable shape = new GradientDrawable();
    private SparkEventListener listener;
    private boolean isChecked;

    public SparkButton(Context context) {
        this(context, null, 0);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape.setShape(GradientDrawable.OVAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        shape.setSize(size, size);
        imageView = new ImageView(context);
        imageView.setImageDrawable(shape);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        setClickable(true);
        setChecked(false);
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        int stroke = (int) (2 * getResources().getDisplayMetrics().density);
        shape.setColor(checked ? ACTIVE_COLOR : Color.TRANSPARENT);
        shape.setStroke(stroke, checked ? ACTIVE_COLOR : INACTIVE_COLOR);
        imageView.setSelected(checked);
    }

    public void playAnimation() {
        if (listener != null) listener.onEventAnimationStart(imageView, isChecked);
        imageView.setScaleX(0.8f);
        imageView.setScaleY(0.8f);
        imageView.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(() -> {
            if (listener != null) listener.onEventAnimationEnd(imageView, isChecked);
        }).start();
    }

    @Override
    public void onClick(View v) {
        setChecked(!isChecked);
        if (isChecked) playAnimation();
        if (listener != null) listener.onEvent(imageView, isChecked);
    }
}
