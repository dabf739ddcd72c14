/*
 * Holds typed references into the installment provider layout item_block_installment_provider: a
 * FrameLayout root containing a LinearLayout, a logo ImageView and a TextView. The views come
 * either from inflating the layout or from an existing view passed to bind. Either path ends in
 * bind, which returns a binding only if all three children are found and otherwise throws, naming
 * the first one missing.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ItemBlockInstallmentProviderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout installmentPaymentLayout;

  @NonNull
  public final ImageView installmentPaymentLogo;

  @NonNull
  public final TextView installmentPaymentText;

  private ItemBlockInstallmentProviderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout installmentPaymentLayout, @NonNull ImageView installmentPaymentLogo,
      @NonNull TextView installmentPaymentText) {
    this.rootView = rootView;
    this.installmentPaymentLayout = installmentPaymentLayout;
    this.installmentPaymentLogo = installmentPaymentLogo;
    this.installmentPaymentText = installmentPaymentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockInstallmentProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockInstallmentProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; parent only contributes
    // layout params here. Attachment happens through addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_block_installment_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockInstallmentProviderBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labeled block can report which id was not
    // found. Lookups run in the order layout, logo, text, so if the logo and text are both absent
    // the logo is reported.
    int id;
    missingId: {
      id = R.id.installmentPaymentLayout;
      LinearLayout installmentPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (installmentPaymentLayout == null) {
        break missingId;
      }

      id = R.id.installmentPaymentLogo;
      ImageView installmentPaymentLogo = ViewBindings.findChildViewById(rootView, id);
      if (installmentPaymentLogo == null) {
        break missingId;
      }

      id = R.id.installmentPaymentText;
      TextView installmentPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (installmentPaymentText == null) {
        break missingId;
      }

      return new ItemBlockInstallmentProviderBinding((FrameLayout) rootView,
          installmentPaymentLayout, installmentPaymentLogo, installmentPaymentText);
    }
    // getResourceName gives the full package:type/entry form of the id, and that string is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
