/*
 * Binds fragment_installment_payment_dialog, a LinearLayout holding a close ImageView, an
 * installment-payment logo ImageView, and four title-and-description TextView pairs. The pairs
 * cover payment, choosing a payment, how to pay and when to pay. Both inflate() overloads build
 * the tree and defer to bind(), which requires all ten children. The children are looked up in
 * alphabetical id order, and the first one not found ends the search with an exception naming it.
 * Otherwise a binding holding all ten is returned.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

/**
 * Holds views only; filling in the texts and wiring up the close image is left to whoever owns the
 * binding.
 */
public final class FragmentInstallmentPaymentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView choosePaymentDescriptionTextView;

  @NonNull
  public final TextView choosePaymentTitleTextView;

  @NonNull
  public final ImageView closeDialogImageView;

  @NonNull
  public final TextView howToPayDescriptionTextView;

  @NonNull
  public final TextView howToPayTitleTextView;

  @NonNull
  public final ImageView installmentPaymentLogoImageView;

  @NonNull
  public final TextView paymentDescriptionTextView;

  @NonNull
  public final TextView paymentTitleTextView;

  @NonNull
  public final TextView whenToPayDescriptionTextView;

  @NonNull
  public final TextView whenToPayTitleTextView;

  /**
   * Private constructor taking the ten views in lookup order. bind() is its single caller, so no
   * field can be null.
   */
  private FragmentInstallmentPaymentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView choosePaymentDescriptionTextView,
      @NonNull TextView choosePaymentTitleTextView, @NonNull ImageView closeDialogImageView,
      @NonNull TextView howToPayDescriptionTextView, @NonNull TextView howToPayTitleTextView,
      @NonNull ImageView installmentPaymentLogoImageView,
      @NonNull TextView paymentDescriptionTextView, @NonNull TextView paymentTitleTextView,
      @NonNull TextView whenToPayDescriptionTextView, @NonNull TextView whenToPayTitleTextView) {
    this.rootView = rootView;
    this.choosePaymentDescriptionTextView = choosePaymentDescriptionTextView;
    this.choosePaymentTitleTextView = choosePaymentTitleTextView;
    this.closeDialogImageView = closeDialogImageView;
    this.howToPayDescriptionTextView = howToPayDescriptionTextView;
    this.howToPayTitleTextView = howToPayTitleTextView;
    this.installmentPaymentLogoImageView = installmentPaymentLogoImageView;
    this.paymentDescriptionTextView = paymentDescriptionTextView;
    this.paymentTitleTextView = paymentTitleTextView;
    this.whenToPayDescriptionTextView = whenToPayDescriptionTextView;
    this.whenToPayTitleTextView = whenToPayTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallmentPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No container: the root is inflated alone, nothing is attached, and layout attributes that
    // depend on a parent are not applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallmentPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever the caller passes. attachToParent is honoured by the
    // addView below instead, so inflate() returns the dialog's own root.
    View root = inflater.inflate(R.layout.fragment_installment_payment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallmentPaymentDialogBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so on a break it names the first id that came back null.
    int id;
    missingId: {
      id = R.id.choosePaymentDescriptionTextView;
      // Each lookup searches among rootView's descendants for the given id.
      TextView choosePaymentDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.choosePaymentTitleTextView;
      TextView choosePaymentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentTitleTextView == null) {
        break missingId;
      }

      id = R.id.closeDialogImageView;
      ImageView closeDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogImageView == null) {
        break missingId;
      }

      id = R.id.howToPayDescriptionTextView;
      TextView howToPayDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (howToPayDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.howToPayTitleTextView;
      TextView howToPayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (howToPayTitleTextView == null) {
        break missingId;
      }

      id = R.id.installmentPaymentLogoImageView;
      ImageView installmentPaymentLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (installmentPaymentLogoImageView == null) {
        break missingId;
      }

      id = R.id.paymentDescriptionTextView;
      TextView paymentDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.paymentTitleTextView;
      TextView paymentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleTextView == null) {
        break missingId;
      }

      id = R.id.whenToPayDescriptionTextView;
      TextView whenToPayDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (whenToPayDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.whenToPayTitleTextView;
      TextView whenToPayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (whenToPayTitleTextView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout. A different root type in the layout would throw
      // ClassCastException here, after all ten lookups have succeeded.
      return new FragmentInstallmentPaymentDialogBinding((LinearLayout) rootView,
          choosePaymentDescriptionTextView, choosePaymentTitleTextView, closeDialogImageView,
          howToPayDescriptionTextView, howToPayTitleTextView, installmentPaymentLogoImageView,
          paymentDescriptionTextView, paymentTitleTextView, whenToPayDescriptionTextView,
          whenToPayTitleTextView);
    }
    // Worked case: closeDialogImageView and paymentTitleTextView are both absent. The lookups pass
    // the two choosePayment views and stop at the third, so the message names
    // closeDialogImageView. paymentTitleTextView, eighth in line, is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced. Callers
    // that catch it find the resource name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
