/*
 * Binds the item_shipping_rate_spinner row, giving typed access to its title and value text views
 * under a ConstraintLayout root. inflate creates the tree, attaches it to parent only when asked,
 * and hands it to bind. bind checks shippingTitle and then shippingValue, and throws a
 * NullPointerException naming whichever one is missing first.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ItemShippingRateSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shippingTitle;

  @NonNull
  public final TextView shippingValue;

  private ItemShippingRateSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shippingTitle, @NonNull TextView shippingValue) {
    this.rootView = rootView;
    this.shippingTitle = shippingTitle;
    this.shippingValue = shippingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShippingRateSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShippingRateSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; attachToRoot stays false so the
    // returned view is this row, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_shipping_rate_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingRateSpinnerBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.shippingTitle;
      TextView shippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippingTitle == null) {
        break missingId;
      }

      // Reached only after shippingTitle was found; if both views are absent, the message names
      // shippingTitle because id is updated before each lookup.
      id = R.id.shippingValue;
      TextView shippingValue = ViewBindings.findChildViewById(rootView, id);
      if (shippingValue == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException for any other root type.
      return new ItemShippingRateSpinnerBinding((ConstraintLayout) rootView, shippingTitle,
          shippingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
