/*
 * Binds the credit-card item layout, which groups a payment section and a billing section under
 * one LinearLayout root. The payment section has a title, a placeholder layout with an add-payment
 * button, and a payment layout with a card icon, card text and an edit link. The billing section
 * has a same-as-shipping layout, a placeholder, and an address layout with the address and an edit
 * link. inflate loads R.layout.item_credit_card and passes the root to bind, which resolves all
 * twelve children by id. bind either returns a binding with every field set or throws naming the
 * first absent id.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ItemCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final LinearLayout paymentPlaceholderLayout;

  @NonNull
  public final AppCompatButton addPaymentButton;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView paymentInformation;

  @NonNull
  public final TextView editPayment;

  @NonNull
  public final LinearLayout sameAsShippingLayout;

  @NonNull
  public final TextView billingPlaceholder;

  @NonNull
  public final LinearLayout billingAddressLayout;

  @NonNull
  public final TextView billingAddress;

  @NonNull
  public final TextView editBillingAddress;

  /**
   * Private, so the static bind method is the only way to obtain an instance. It runs only after
   * every view has been found.
   */
  private ItemCreditCardBinding(@NonNull LinearLayout rootView, @NonNull TextView paymentTitle, @NonNull LinearLayout paymentPlaceholderLayout, @NonNull AppCompatButton addPaymentButton, @NonNull LinearLayout paymentLayout, @NonNull ImageView cardIcon, @NonNull TextView paymentInformation, @NonNull TextView editPayment, @NonNull LinearLayout sameAsShippingLayout, @NonNull TextView billingPlaceholder, @NonNull LinearLayout billingAddressLayout, @NonNull TextView billingAddress, @NonNull TextView editBillingAddress) {
    this.rootView = rootView;
    this.paymentTitle = paymentTitle;
    this.paymentPlaceholderLayout = paymentPlaceholderLayout;
    this.addPaymentButton = addPaymentButton;
    this.paymentLayout = paymentLayout;
    this.cardIcon = cardIcon;
    this.paymentInformation = paymentInformation;
    this.editPayment = editPayment;
    this.sameAsShippingLayout = sameAsShippingLayout;
    this.billingPlaceholder = billingPlaceholder;
    this.billingAddressLayout = billingAddressLayout;
    this.billingAddress = billingAddress;
    this.editBillingAddress = editBillingAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item's root and not the parent. Passing
    // parent still gives the root the container's layout params.
    View root = inflater.inflate(R.layout.item_credit_card, parent, false);
    // addView is called on parent here, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditCardBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // The twelve lookups run in field order from paymentTitle to editBillingAddress. The first
      // null lookup stops the search, and its id is the one reported.
      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.paymentPlaceholderLayout;
      LinearLayout paymentPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentPlaceholderLayout == null) {
        break missingId;
      }

      id = R.id.addPaymentButton;
      AppCompatButton addPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentButton == null) {
        break missingId;
      }

      // Both paymentPlaceholderLayout and paymentLayout are required. The lookup matches by id
      // regardless of a view's visibility, so a hidden alternative section must still exist in the
      // layout.
      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.paymentInformation;
      TextView paymentInformation = ViewBindings.findChildViewById(rootView, id);
      if (paymentInformation == null) {
        break missingId;
      }

      id = R.id.editPayment;
      TextView editPayment = ViewBindings.findChildViewById(rootView, id);
      if (editPayment == null) {
        break missingId;
      }

      // Example: if sameAsShippingLayout and billingAddress are both missing, the first seven
      // lookups succeed and id stops at sameAsShippingLayout. billingAddress is never reached.
      id = R.id.sameAsShippingLayout;
      LinearLayout sameAsShippingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sameAsShippingLayout == null) {
        break missingId;
      }

      id = R.id.billingPlaceholder;
      TextView billingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (billingPlaceholder == null) {
        break missingId;
      }

      id = R.id.billingAddressLayout;
      LinearLayout billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }

      id = R.id.billingAddress;
      TextView billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.editBillingAddress;
      TextView editBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (editBillingAddress == null) {
        break missingId;
      }

      // Built only after all twelve lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ItemCreditCardBinding((LinearLayout) rootView, paymentTitle, paymentPlaceholderLayout, addPaymentButton, paymentLayout, cardIcon, paymentInformation, editPayment, sameAsShippingLayout, billingPlaceholder, billingAddressLayout, billingAddress, editBillingAddress);
    }
    // getResourceName maps the int id to its package:type/entry name. An id unknown to these
    // resources throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
