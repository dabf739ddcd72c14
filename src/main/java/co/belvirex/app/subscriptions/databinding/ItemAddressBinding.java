/*
 * Binds one row of item_address: a LinearLayout root with an address label, an edit-address
 * TextView and a selection status icon. inflate builds the row and passes it to bind, which finds
 * the three children by id in turn. A binding is built only when all three exist, and the row is
 * then reached through its public final fields.
 */
package co.belvirex.app.subscriptions.databinding;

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

import co.belvirex.app.subscriptions.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView editAddressButton;

  @NonNull
  public final ImageView selectionStatusIcon;

  private ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView addressLabel,
      @NonNull TextView editAddressButton, @NonNull ImageView selectionStatusIcon) {
    this.rootView = rootView;
    this.addressLabel = addressLabel;
    this.editAddressButton = editAddressButton;
    this.selectionStatusIcon = selectionStatusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_address, parent, false);
    // The row is inflated unattached and added here only on request, which needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // id is updated before each lookup, so the message names the failing child: with
      // selectionStatusIcon absent, id is R.id.selectionStatusIcon when the block is left.
      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.editAddressButton;
      TextView editAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (editAddressButton == null) {
        break missingId;
      }

      id = R.id.selectionStatusIcon;
      ImageView selectionStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionStatusIcon == null) {
        break missingId;
      }

      // A root of any class other than LinearLayout throws ClassCastException here.
      return new ItemAddressBinding((LinearLayout) rootView, addressLabel, editAddressButton,
          selectionStatusIcon);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
