/*
 * Binds the item_wishlist_selector_selection layout under a FrameLayout root: a create-new label,
 * an icon, an inner LinearLayout item, and title and subtitle labels. Both inflate overloads lead
 * to bind, which looks up the five children by id in field order. A binding is returned only once
 * every child is found. The first absent child stops the search and is named in a thrown
 * NullPointerException.
 */
package co.belvirex.app.wishlists.databinding;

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

import co.belvirex.app.wishlists.R;

public final class ItemWishlistSelectorSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView wishlistCreateNew;

  @NonNull
  public final ImageView wishlistIcon;

  /**
   * A nested LinearLayout inside the FrameLayout root, distinct from the root that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout wishlistItem;

  @NonNull
  public final TextView wishlistSubtitleLabel;

  @NonNull
  public final TextView wishlistTitleLabel;

  private ItemWishlistSelectorSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView wishlistCreateNew, @NonNull ImageView wishlistIcon,
      @NonNull LinearLayout wishlistItem, @NonNull TextView wishlistSubtitleLabel,
      @NonNull TextView wishlistTitleLabel) {
    this.rootView = rootView;
    this.wishlistCreateNew = wishlistCreateNew;
    this.wishlistIcon = wishlistIcon;
    this.wishlistItem = wishlistItem;
    this.wishlistSubtitleLabel = wishlistSubtitleLabel;
    this.wishlistTitleLabel = wishlistTitleLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWishlistSelectorSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWishlistSelectorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards has the same result as attaching during inflation.
    // If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.item_wishlist_selector_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWishlistSelectorSelectionBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the child that failed. If wishlistIcon is absent, the message names
    // wishlistIcon and the three lookups after it never run.
    missingId: {
      id = R.id.wishlistCreateNew;
      TextView wishlistCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (wishlistCreateNew == null) {
        break missingId;
      }

      id = R.id.wishlistIcon;
      ImageView wishlistIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishlistIcon == null) {
        break missingId;
      }

      id = R.id.wishlistItem;
      LinearLayout wishlistItem = ViewBindings.findChildViewById(rootView, id);
      if (wishlistItem == null) {
        break missingId;
      }

      id = R.id.wishlistSubtitleLabel;
      TextView wishlistSubtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (wishlistSubtitleLabel == null) {
        break missingId;
      }

      id = R.id.wishlistTitleLabel;
      TextView wishlistTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (wishlistTitleLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new ItemWishlistSelectorSelectionBinding((FrameLayout) rootView, wishlistCreateNew,
          wishlistIcon, wishlistItem, wishlistSubtitleLabel, wishlistTitleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
