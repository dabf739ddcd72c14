/*
 * Gives typed access to the nine child views of the item_add_favorite_to_cart layout, whose root
 * is a ConstraintLayout. inflate loads the layout and passes it to bind. bind looks each id up in
 * a fixed order, then either builds the binding through the private constructor or throws naming
 * the first id it did not find. Fields are final and set once, so a binding always refers to the
 * tree it was built from.
 */
package co.belvirex.app.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.cart.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemAddFavoriteToCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmarkImageView;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final ImageView image;

  /**
   * The only field typed from the Material Components library; the rest are platform widgets.
   */
  @NonNull
  public final MaterialCardView imageCard;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView promoBannerImageOverlay;

  @NonNull
  public final TextView promoBannerTitleText;

  @NonNull
  public final TextView soldOut;

  /**
   * Reachable only from bind, after all nine views were found.
   */
  private ItemAddFavoriteToCartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmarkImageView, @NonNull LinearLayout descriptionLayout,
      @NonNull ImageView image, @NonNull MaterialCardView imageCard, @NonNull TextView itemName,
      @NonNull TextView itemPrice, @NonNull TextView promoBannerImageOverlay,
      @NonNull TextView promoBannerTitleText, @NonNull TextView soldOut) {
    this.rootView = rootView;
    this.checkmarkImageView = checkmarkImageView;
    this.descriptionLayout = descriptionLayout;
    this.image = image;
    this.imageCard = imageCard;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.promoBannerImageOverlay = promoBannerImageOverlay;
    this.promoBannerTitleText = promoBannerTitleText;
    this.soldOut = soldOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFavoriteToCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot be resolved. The three-argument form
    // takes the ViewGroup the item will live in.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddFavoriteToCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded. parent only supplies LayoutParams, and the addView below
    // keeps the return value as the item root.
    View root = inflater.inflate(R.layout.item_add_favorite_to_cart, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddFavoriteToCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups fixes which id is reported when several are absent. If both
      // image and soldOut are missing, the message names image because it is checked first.
      id = R.id.checkmarkImageView;
      // Assigning to an ImageView local makes a wrong-class view with this id throw
      // ClassCastException instead of reaching the null check.
      ImageView checkmarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkImageView == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemPrice;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.promoBannerImageOverlay;
      TextView promoBannerImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerImageOverlay == null) {
        break missingId;
      }

      id = R.id.promoBannerTitleText;
      TextView promoBannerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerTitleText == null) {
        break missingId;
      }

      id = R.id.soldOut;
      TextView soldOut = ViewBindings.findChildViewById(rootView, id);
      if (soldOut == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The root cast can still fail if the
      // root is not a ConstraintLayout.
      return new ItemAddFavoriteToCartBinding((ConstraintLayout) rootView, checkmarkImageView,
          descriptionLayout, image, imageCard, itemName, itemPrice, promoBannerImageOverlay,
          promoBannerTitleText, soldOut);
    }
    // id still holds the R.id value assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
