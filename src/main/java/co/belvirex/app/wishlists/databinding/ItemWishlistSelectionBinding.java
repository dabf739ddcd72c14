/*
 * Binds one wishlist row of the item_wishlist_selection layout: an options icon, an item-count
 * label and a title label under a LinearLayout root. inflate creates the row and passes it to
 * bind, which resolves the three children by id. The binding is built only when all three are
 * present; otherwise bind throws a NullPointerException naming the first missing id.
 */
package co.belvirex.app.wishlists.databinding;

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

import co.belvirex.app.wishlists.R;

public final class ItemWishlistSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wishlistOptionsBtn;

  @NonNull
  public final TextView wishlistSelectionItemCount;

  @NonNull
  public final TextView wishlistSelectionWishlistTitle;

  private ItemWishlistSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView wishlistOptionsBtn, @NonNull TextView wishlistSelectionItemCount,
      @NonNull TextView wishlistSelectionWishlistTitle) {
    this.rootView = rootView;
    this.wishlistOptionsBtn = wishlistOptionsBtn;
    this.wishlistSelectionItemCount = wishlistSelectionItemCount;
    this.wishlistSelectionWishlistTitle = wishlistSelectionWishlistTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWishlistSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWishlistSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the row gets that parent's layout params but stays detached unless
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_wishlist_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWishlistSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the child being searched, so a break leaves it on the absent one. A row without
    // wishlist_selection_item_count reports that id, and the title is never searched.
    missingId: {
      // The resource ids here use underscored names, while the fields use camel case.
      id = R.id.wishlist_options_btn;
      ImageView wishlistOptionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (wishlistOptionsBtn == null) {
        break missingId;
      }

      id = R.id.wishlist_selection_item_count;
      TextView wishlistSelectionItemCount = ViewBindings.findChildViewById(rootView, id);
      if (wishlistSelectionItemCount == null) {
        break missingId;
      }

      id = R.id.wishlist_selection_wishlist_title;
      TextView wishlistSelectionWishlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (wishlistSelectionWishlistTitle == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout.
      return new ItemWishlistSelectionBinding((LinearLayout) rootView, wishlistOptionsBtn,
          wishlistSelectionItemCount, wishlistSelectionWishlistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
