package com.varunest.sparkbutton;

import android.widget.ImageView;

/**
 * Stand-in for the SparkButton library's event listener (written from the app's callers).
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
