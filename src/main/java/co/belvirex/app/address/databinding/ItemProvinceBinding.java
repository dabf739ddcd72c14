/*
 * Wraps an item_province row whose root view is itself the province TextView, so bind needs no
 * child lookup: it only checks for null and casts. Both the root and provinceTextView refer to the
 * same view.
 */
package co.belvirex.app.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.address.R;

/**
 * Views of item_province, whose root is the province name itself.
 */
public final class ItemProvinceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView provinceTextView;

  private ItemProvinceBinding(@NonNull TextView rootView, @NonNull TextView provinceTextView) {
    this.rootView = rootView;
    this.provinceTextView = provinceTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProvinceBinding bind(@NonNull View rootView) {
    // A Java caller can still pass null despite @NonNull; without this check a null would pass the
    // cast and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the row's root is not a TextView.
    TextView provinceTextView = (TextView) rootView;

    return new ItemProvinceBinding((TextView) rootView, provinceTextView);
  }
}
