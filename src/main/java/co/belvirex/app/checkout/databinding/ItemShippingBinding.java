/*
 * Binds the shipping item layout under a LinearLayout root. It holds an add-address button, a
 * shipping placeholder, an address layout with the address and an edit link, and a shipping-method
 * layout with a subheading, content, the selected method and an edit link. inflate loads
 * R.layout.item_shipping and passes the root to bind. bind resolves all ten children by id. It
 * returns a binding only when every one is present; otherwise it throws naming the first id not
 * found.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ItemShippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addAddressButton;

  @NonNull
  public final TextView editAddress;

  @NonNull
  public final TextView editShippingMethod;

  @NonNull
  public final TextView selectedShippingMethod;

  @NonNull
  public final TextView shippingAddress;

  @NonNull
  public final LinearLayout shippingAddressLayout;

  @NonNull
  public final LinearLayout shippingMethodContent;

  @NonNull
  public final LinearLayout shippingMethodLayout;

  @NonNull
  public final TextView shippingMethodSubheading;

  @NonNull
  public final TextView shippingPlaceholder;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ItemShippingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addAddressButton, @NonNull TextView editAddress,
      @NonNull TextView editShippingMethod, @NonNull TextView selectedShippingMethod,
      @NonNull TextView shippingAddress, @NonNull LinearLayout shippingAddressLayout,
      @NonNull LinearLayout shippingMethodContent, @NonNull LinearLayout shippingMethodLayout,
      @NonNull TextView shippingMethodSubheading, @NonNull TextView shippingPlaceholder) {
    this.rootView = rootView;
    this.addAddressButton = addAddressButton;
    this.editAddress = editAddress;
    this.editShippingMethod = editShippingMethod;
    this.selectedShippingMethod = selectedShippingMethod;
    this.shippingAddress = shippingAddress;
    this.shippingAddressLayout = shippingAddressLayout;
    this.shippingMethodContent = shippingMethodContent;
    this.shippingMethodLayout = shippingMethodLayout;
    this.shippingMethodSubheading = shippingMethodSubheading;
    this.shippingPlaceholder = shippingPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root and not the parent. parent, when
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_shipping, parent, false);
    // addView is called on parent here, so parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShippingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // Lookups follow field order from addAddressButton to shippingPlaceholder. The first null
      // lookup stops the search and leaves its id for the message.
      id = R.id.addAddressButton;
      AppCompatButton addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
        break missingId;
      }

      id = R.id.editAddress;
      TextView editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editShippingMethod;
      TextView editShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (editShippingMethod == null) {
        break missingId;
      }

      id = R.id.selectedShippingMethod;
      TextView selectedShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectedShippingMethod == null) {
        break missingId;
      }

      id = R.id.shippingAddress;
      TextView shippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddress == null) {
        break missingId;
      }

      id = R.id.shippingAddressLayout;
      LinearLayout shippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLayout == null) {
        break missingId;
      }

      // Required even when hidden, because the lookup matches by id regardless of a view's
      // visibility.
      id = R.id.shippingMethodContent;
      LinearLayout shippingMethodContent = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodContent == null) {
        break missingId;
      }

      id = R.id.shippingMethodLayout;
      LinearLayout shippingMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodLayout == null) {
        break missingId;
      }

      // The layout id is in snake_case, while the field is its camel-case form. Renaming either
      // side breaks the link between them.
      id = R.id.shipping_method_subheading;
      TextView shippingMethodSubheading = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodSubheading == null) {
        break missingId;
      }

      id = R.id.shippingPlaceholder;
      TextView shippingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (shippingPlaceholder == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all ten
      // lookups have succeeded.
      return new ItemShippingBinding((LinearLayout) rootView, addAddressButton, editAddress,
          editShippingMethod, selectedShippingMethod, shippingAddress, shippingAddressLayout,
          shippingMethodContent, shippingMethodLayout, shippingMethodSubheading,
          shippingPlaceholder);
    }
    // Example: if shipping_method_subheading is missing, the message shows that snake_case
    // resource name, not the field name. An id unknown to these resources makes getResourceName
    // throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
