/*
 * Binds item_collection, a FrameLayout row with a title, a collection image and a product image,
 * each image inside its own CardView. bind looks up the five children in declaration order, stops
 * at the first missing one, and throws with its resource name. container is the root itself rather
 * than a looked-up child, so it and getRoot return the same view.
 */
package co.belvirex.app.collectionlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.collectionlist.R;

public final class ItemCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView collectionImageCard;

  @NonNull
  public final ImageView collectionImageView;

  /**
   * Same object as rootView, exposed as a named field as well as through getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final CardView productImageCard;

  private ItemCollectionBinding(@NonNull FrameLayout rootView,
      @NonNull CardView collectionImageCard, @NonNull ImageView collectionImageView,
      @NonNull FrameLayout container, @NonNull TextView itemTitle, @NonNull ImageView productImage,
      @NonNull CardView productImageCard) {
    this.rootView = rootView;
    this.collectionImageCard = collectionImageCard;
    this.collectionImageView = collectionImageView;
    this.container = container;
    this.itemTitle = itemTitle;
    this.productImage = productImage;
    this.productImageCard = productImageCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but never attached by inflate itself.
    // Attaching is the addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the throw below and skips the return, while
    // success returns from inside the block.
    missingId: {
      id = R.id.collectionImageCard;
      CardView collectionImageCard = ViewBindings.findChildViewById(rootView, id);
      if (collectionImageCard == null) {
        break missingId;
      }

      id = R.id.collectionImageView;
      ImageView collectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (collectionImageView == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing. This cast, and the one in the return,
      // throw ClassCastException if the row's root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productImageCard;
      CardView productImageCard = ViewBindings.findChildViewById(rootView, id);
      if (productImageCard == null) {
        break missingId;
      }

      return new ItemCollectionBinding((FrameLayout) rootView, collectionImageCard,
          collectionImageView, container, itemTitle, productImage, productImageCard);
    }
    // id was last set by the failing lookup, so this names productImage, for example, when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
