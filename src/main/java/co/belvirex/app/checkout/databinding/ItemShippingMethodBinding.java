/*
 * Binds the item_shipping_method layout's views to typed fields so a shipping row can fill its
 * icon, checkbox and texts without its own lookups. Both inflate overloads end in bind, which is
 * the only caller of the private constructor. bind requires every child and throws
 * NullPointerException naming the first id it cannot find. The root LinearLayout is stored twice,
 * as rootView for getRoot and as shippingContainer, so both fields refer to one view.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ItemShippingMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shippingContainer;

  @NonNull
  public final ImageView shippingIcon;

  @NonNull
  public final CheckBox shippingMethodCheckbox;

  @NonNull
  public final TextView shippingMethodEdd;

  @NonNull
  public final TextView shippingMethodName;

  @NonNull
  public final TextView shippingMethodPrice;

  private ItemShippingMethodBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shippingContainer, @NonNull ImageView shippingIcon,
      @NonNull CheckBox shippingMethodCheckbox, @NonNull TextView shippingMethodEdd,
      @NonNull TextView shippingMethodName, @NonNull TextView shippingMethodPrice) {
    this.rootView = rootView;
    this.shippingContainer = shippingContainer;
    this.shippingIcon = shippingIcon;
    this.shippingMethodCheckbox = shippingMethodCheckbox;
    this.shippingMethodEdd = shippingMethodEdd;
    this.shippingMethodName = shippingMethodName;
    this.shippingMethodPrice = shippingMethodPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand gives the root the parent's layout
    // params while bind still receives the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_shipping_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingMethodBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a LinearLayout fails
      // with ClassCastException rather than with the missing-id error.
      LinearLayout shippingContainer = (LinearLayout) rootView;

      id = R.id.shipping_icon;
      // findChildViewById searches beneath rootView, and the result is cast to the declared type
      // on assignment, so a view with the right id but another class throws ClassCastException.
      // Lookups run in field order, which decides which id is named when several are missing.
      ImageView shippingIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingIcon == null) {
        break missingId;
      }

      id = R.id.shipping_method_checkbox;
      CheckBox shippingMethodCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodCheckbox == null) {
        break missingId;
      }

      id = R.id.shipping_method_edd;
      TextView shippingMethodEdd = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodEdd == null) {
        break missingId;
      }

      id = R.id.shipping_method_name;
      TextView shippingMethodName = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodName == null) {
        break missingId;
      }

      id = R.id.shipping_method_price;
      TextView shippingMethodPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodPrice == null) {
        break missingId;
      }

      return new ItemShippingMethodBinding((LinearLayout) rootView, shippingContainer, shippingIcon,
          shippingMethodCheckbox, shippingMethodEdd, shippingMethodName, shippingMethodPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
