/*
 * Wraps the inflated empty-state layout, whose root is a LinearLayout, and returns it from
 * getRoot. Both inflate forms end in bind; the short form passes no parent and asks for no
 * attachment.
 */
package co.belvirex.app.storeLocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.storeLocator.R;

/**
 * Root of view_store_locator_empty_state, the message shown when no store matches.
 */
public final class ViewStoreLocatorEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewStoreLocatorEmptyStateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStoreLocatorEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStoreLocatorEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a parent supply layout params without adding the
    // view; the view is added just below, and only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_store_locator_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStoreLocatorEmptyStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than LinearLayout fails here with ClassCastException.
    return new ViewStoreLocatorEmptyStateBinding((LinearLayout) rootView);
  }
}
