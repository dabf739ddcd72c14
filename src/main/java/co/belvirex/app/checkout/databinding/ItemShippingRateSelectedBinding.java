/*
 * Binds a layout whose root is its only view, a single TextView, so the same object serves as both
 * getRoot and text1.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.checkout.R;

public final class ItemShippingRateSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemShippingRateSelectedBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShippingRateSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShippingRateSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shipping_rate_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingRateSelectedBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check the binding would hold null in both
    // fields despite their NonNull marks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup; the root is the text view itself, and any root that is not a TextView
    // throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new ItemShippingRateSelectedBinding((TextView) rootView, text1);
  }
}
