/*
 * Gives typed access to the name, price and image views of one product search row. inflate loads
 * the layout and hands its root to bind, which looks up the three children by id and builds the
 * instance only when all exist. The root must be a LinearLayout.
 */
package co.belvirex.app.search.databinding;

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

import co.belvirex.app.search.R;

public final class ItemProductSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemNameTextView;

  @NonNull
  public final TextView itemPriceTextView;

  @NonNull
  public final ImageView productImageImageView;

  private ItemProductSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemNameTextView, @NonNull TextView itemPriceTextView,
      @NonNull ImageView productImageImageView) {
    this.rootView = rootView;
    this.itemNameTextView = itemNameTextView;
    this.itemPriceTextView = itemPriceTextView;
    this.productImageImageView = productImageImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is inflated detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by hand, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_product_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in name, price, image order; with price and image both missing, itemPriceTextView
      // is the id named.
      id = R.id.itemNameTextView;
      TextView itemNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTextView == null) {
        break missingId;
      }

      id = R.id.itemPriceTextView;
      TextView itemPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceTextView == null) {
        break missingId;
      }

      id = R.id.productImageImageView;
      ImageView productImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageImageView == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new ItemProductSearchBinding((LinearLayout) rootView, itemNameTextView,
          itemPriceTextView, productImageImageView);
    }
    // Maps the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
