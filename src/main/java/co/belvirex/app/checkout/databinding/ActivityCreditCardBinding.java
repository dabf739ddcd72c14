/*
 * Binds the credit-card entry layout, whose LinearLayout root holds a toolbar, a CreditCardForm, a
 * scan-card row with an icon and text, and an add-payment button. inflate builds the tree from
 * R.layout.activity_credit_card and passes its root to bind. bind resolves the children in field
 * order and throws NullPointerException naming the first id it cannot find. Every field of a
 * returned binding is therefore non-null and fixed for the binding's lifetime.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import com.devmarvel.creditcardentry.library.CreditCardForm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ActivityCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CreditCardForm creditCardForm;

  @NonNull
  public final LinearLayout scanCardLayout;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final AppCompatButton addPaymentButton;

  private ActivityCreditCardBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull CreditCardForm creditCardForm, @NonNull LinearLayout scanCardLayout, @NonNull ImageView cardIcon, @NonNull TextView cardText, @NonNull AppCompatButton addPaymentButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.creditCardForm = creditCardForm;
    this.scanCardLayout = scanCardLayout;
    this.cardIcon = cardIcon;
    this.cardText = cardText;
    this.addPaymentButton = addPaymentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params for the root. false keeps the root detached, so
    // the call returns the root itself, and attaching happens below only when asked.
    View root = inflater.inflate(R.layout.activity_credit_card, parent, false);
    // Calling this with a null parent and attachToParent set to true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditCardBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.creditCardForm;
      // findChildViewById is generic, so the declared type picks the cast. A view with this id but
      // a class other than CreditCardForm fails with ClassCastException at this assignment.
      CreditCardForm creditCardForm = ViewBindings.findChildViewById(rootView, id);
      if (creditCardForm == null) {
        break missingId;
      }

      id = R.id.scanCardLayout;
      LinearLayout scanCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanCardLayout == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardText;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.addPaymentButton;
      AppCompatButton addPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new ActivityCreditCardBinding((LinearLayout) rootView, toolbar, creditCardForm, scanCardLayout, cardIcon, cardText, addPaymentButton);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message. An
    // id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
