/*
 * Binds one card of the favorites_list_item layout, whose root is a CardView. The card's children
 * are an add-to-bag button, a variant image, and text views for name, variant, prices, promo text
 * and an unavailable tag. inflate builds the card and passes it to bind. bind looks up eight
 * children under the root, stopping at the first absent one, and returns a binding whose fields
 * are all non-null. favoriteItemCard is the same CardView as the root, taken by cast rather than
 * looked up.
 */
package co.belvirex.app.wishlists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.wishlists.R;

public final class FavoritesListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button addFavToBagBtn;

  @NonNull
  public final ImageView favVariantImg;

  @NonNull
  public final CardView favoriteItemCard;

  @NonNull
  public final TextView itemActualPrice;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemOriginalPrice;

  @NonNull
  public final TextView itemVariant;

  @NonNull
  public final TextView promoBannerImageOverlay;

  @NonNull
  public final TextView promoBannerTitleText;

  @NonNull
  public final TextView unavailableTag;

  private FavoritesListItemBinding(@NonNull CardView rootView, @NonNull Button addFavToBagBtn,
      @NonNull ImageView favVariantImg, @NonNull CardView favoriteItemCard,
      @NonNull TextView itemActualPrice, @NonNull TextView itemName,
      @NonNull TextView itemOriginalPrice, @NonNull TextView itemVariant,
      @NonNull TextView promoBannerImageOverlay, @NonNull TextView promoBannerTitleText,
      @NonNull TextView unavailableTag) {
    this.rootView = rootView;
    this.addFavToBagBtn = addFavToBagBtn;
    this.favVariantImg = favVariantImg;
    this.favoriteItemCard = favoriteItemCard;
    this.itemActualPrice = itemActualPrice;
    this.itemName = itemName;
    this.itemOriginalPrice = itemOriginalPrice;
    this.itemVariant = itemVariant;
    this.promoBannerImageOverlay = promoBannerImageOverlay;
    this.promoBannerTitleText = promoBannerTitleText;
    this.unavailableTag = unavailableTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so it still gets the parent's layout params. It is added only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.favorites_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesListItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Lookups follow the field order. With itemName and unavailable_tag both missing, the error
    // names itemName, the earlier of the two.
    missingId: {
      id = R.id.addFavToBagBtn;
      Button addFavToBagBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFavToBagBtn == null) {
        break missingId;
      }

      id = R.id.favVariantImg;
      ImageView favVariantImg = ViewBindings.findChildViewById(rootView, id);
      if (favVariantImg == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById searches only inside the root's
      // children, so the root card is used directly. If the root is not a CardView, this cast
      // throws ClassCastException before the remaining lookups run.
      CardView favoriteItemCard = (CardView) rootView;

      id = R.id.itemActualPrice;
      TextView itemActualPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemActualPrice == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemOriginalPrice;
      TextView itemOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemOriginalPrice == null) {
        break missingId;
      }

      id = R.id.itemVariant;
      TextView itemVariant = ViewBindings.findChildViewById(rootView, id);
      if (itemVariant == null) {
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

      // The field is unavailableTag but the resource id keeps its underscore form, so an error at
      // this step names unavailable_tag.
      id = R.id.unavailable_tag;
      TextView unavailableTag = ViewBindings.findChildViewById(rootView, id);
      if (unavailableTag == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object passed as favoriteItemCard, so
      // getRoot() and favoriteItemCard return one CardView.
      return new FavoritesListItemBinding((CardView) rootView, addFavToBagBtn, favVariantImg,
          favoriteItemCard, itemActualPrice, itemName, itemOriginalPrice, itemVariant,
          promoBannerImageOverlay, promoBannerTitleText, unavailableTag);
    }
    // getResourceName turns the stored int into a readable name for the message. For example, a
    // missing itemVariant yields text ending in id/itemVariant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
