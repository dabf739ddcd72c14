/*
 * Binds the store-locator map layout, whose root is a single FrameLayout that also serves as the
 * map container, so both fields hold the same view. Both inflate overloads end in bind, which
 * casts the root and wraps it.
 */
package co.belvirex.app.storeLocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.storeLocator.R;

public final class FragmentStoreLocatorMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentMapContainer;

  private FragmentStoreLocatorMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentMapContainer) {
    this.rootView = rootView;
    this.fragmentMapContainer = fragmentMapContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreLocatorMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreLocatorMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a non-null parent with attachToRoot false still gives the root layout params from
    // that parent. Attaching happens separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_store_locator_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreLocatorMapBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself and not a child, so no ID lookup is done. A root that is
    // not a FrameLayout throws ClassCastException.
    FrameLayout fragmentMapContainer = (FrameLayout) rootView;

    return new FragmentStoreLocatorMapBinding((FrameLayout) rootView, fragmentMapContainer);
  }
}
