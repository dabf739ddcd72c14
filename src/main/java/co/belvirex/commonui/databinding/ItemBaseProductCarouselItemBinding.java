/*
 * Binds one product carousel card: a description block, product image inside a card, name and
 * price texts, a promo overlay, a promo title and a sold-out label. inflate builds
 * item_base_product_carousel_item and passes its root to bind, which looks up all eight children
 * in a fixed order. A binding is returned only when every lookup succeeds, otherwise bind throws
 * naming the first id it could not find. In a list adapter the usual path is inflate with the
 * item's parent and false, keeping the binding with the row's holder.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.R;

public final class ItemBaseProductCarouselItemBinding implements ViewBinding {
  /**
   * Private and exposed only via getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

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
   * Private, so bind is the only path to an instance and each argument has already been checked
   * against null there.
   */
  private ItemBaseProductCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descriptionLayout, @NonNull ImageView image,
      @NonNull CardView imageCard, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull TextView promoBannerImageOverlay, @NonNull TextView promoBannerTitleText,
      @NonNull TextView soldOut) {
    this.rootView = rootView;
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
  public static ItemBaseProductCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params; for list rows the
    // three-argument overload with the list as parent is the form that gives correct sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseProductCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only; attachToRoot false keeps the returned view as the
    // row root rather than the parent.
    View root = inflater.inflate(R.layout.item_base_product_carousel_item, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseProductCarouselItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it still holds the id that was not
      // found, and the exception names that view.
      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.image;
      // image and imageCard are looked up separately, so both the inner image and its card must
      // exist in the layout.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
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
      // A view with this id that is not a TextView throws ClassCastException at this assignment
      // instead of reaching the null check.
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
      // Example: if only soldOut were missing, seven lookups succeed, this one returns null, and
      // the break leaves id equal to R.id.soldOut for the message.
      TextView soldOut = ViewBindings.findChildViewById(rootView, id);
      if (soldOut == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemBaseProductCarouselItemBinding((ConstraintLayout) rootView, descriptionLayout,
          image, imageCard, itemName, itemPrice, promoBannerImageOverlay, promoBannerTitleText,
          soldOut);
    }
    // getResourceName converts the id to its qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
