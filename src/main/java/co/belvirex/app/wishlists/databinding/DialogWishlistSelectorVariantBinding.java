/*
 * Gives typed access to the dialog_wishlist_selector_variant layout: a RecyclerView of product
 * options, a save button and a wishlist spinner under a LinearLayout root. Both inflate overloads
 * end in bind. Views are therefore found the same way whether this class inflates the layout or a
 * caller passes an already inflated root. A missing child ends in a NullPointerException that
 * names it.
 */
package co.belvirex.app.wishlists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.wishlists.R;

public final class DialogWishlistSelectorVariantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView productOptions;

  @NonNull
  public final Button wishlistSave;

  @NonNull
  public final Spinner wishlistSpinner;

  private DialogWishlistSelectorVariantBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView productOptions, @NonNull Button wishlistSave,
      @NonNull Spinner wishlistSpinner) {
    this.rootView = rootView;
    this.productOptions = productOptions;
    this.wishlistSave = wishlistSave;
    this.wishlistSpinner = wishlistSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWishlistSelectorVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWishlistSelectorVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true the root is added
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_wishlist_selector_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWishlistSelectorVariantBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order productOptions, wishlistSave, wishlistSpinner. A break
    // leaves id on the first one absent: a layout lacking both the button and the spinner reports
    // wishlistSave.
    missingId: {
      id = R.id.productOptions;
      RecyclerView productOptions = ViewBindings.findChildViewById(rootView, id);
      if (productOptions == null) {
        break missingId;
      }

      id = R.id.wishlistSave;
      Button wishlistSave = ViewBindings.findChildViewById(rootView, id);
      if (wishlistSave == null) {
        break missingId;
      }

      id = R.id.wishlistSpinner;
      Spinner wishlistSpinner = ViewBindings.findChildViewById(rootView, id);
      if (wishlistSpinner == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException.
      return new DialogWishlistSelectorVariantBinding((LinearLayout) rootView, productOptions,
          wishlistSave, wishlistSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
