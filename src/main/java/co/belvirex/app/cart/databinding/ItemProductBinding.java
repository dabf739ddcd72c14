/*
 * Binds the item_product layout into fourteen typed, final references under a ConstraintLayout
 * root. One of them is a SubscriptionView from a separate custom views package. inflate loads the
 * layout and hands it to bind. bind searches for each id in a fixed order and either builds the
 * binding through the private constructor or throws a NullPointerException naming the first id it
 * could not find. A built instance therefore never holds a null view.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.cart.R;
import co.belvirex.commonui.customsviews.SubscriptionView;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields below are final and assigned once by the constructor, in the same order bind
   * looks them up.
   */
  @NonNull
  public final ImageView addItemCount;

  @NonNull
  public final LinearLayout controlItems;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView decreaseItemCount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView itemDiscount;

  @NonNull
  public final TextView itemFreeGift;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemVariant;

  @NonNull
  public final TextView promoBannerTitleText;

  /**
   * A custom view type. A view with this id but another class fails at its lookup in bind with
   * ClassCastException.
   */
  @NonNull
  public final SubscriptionView subscriptionView;

  /**
   * Only bind calls this, after confirming that each of the fourteen views exists.
   */
  private ItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addItemCount,
      @NonNull LinearLayout controlItems, @NonNull TextView count,
      @NonNull ImageView decreaseItemCount, @NonNull ImageView image, @NonNull CardView imageCard,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemDiscount,
      @NonNull TextView itemFreeGift, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull TextView itemVariant, @NonNull TextView promoBannerTitleText,
      @NonNull SubscriptionView subscriptionView) {
    this.rootView = rootView;
    this.addItemCount = addItemCount;
    this.controlItems = controlItems;
    this.count = count;
    this.decreaseItemCount = decreaseItemCount;
    this.image = image;
    this.imageCard = imageCard;
    this.infoLayout = infoLayout;
    this.itemDiscount = itemDiscount;
    this.itemFreeGift = itemFreeGift;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemVariant = itemVariant;
    this.promoBannerTitleText = promoBannerTitleText;
    this.subscriptionView = subscriptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout because bind casts the root to that class before building the
    // binding.
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root's layout attributes then have nothing to resolve
    // against, so this form suits roots that are not placed into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Inflating detached keeps root as the item view, while a
    // non-null parent still provides LayoutParams.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout missing an id throws even though root may
    // already be inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Falling off the end of this block cannot happen: it either returns the binding or breaks to
    // the throw with id set to the failed lookup.
    missingId: {
      // Each step sets id first, so the value left after a break identifies the view that was not
      // found. For example, with addItemCount present and controlItems absent, the message names
      // controlItems.
      id = R.id.addItemCount;
      ImageView addItemCount = ViewBindings.findChildViewById(rootView, id);
      if (addItemCount == null) {
        break missingId;
      }

      id = R.id.controlItems;
      LinearLayout controlItems = ViewBindings.findChildViewById(rootView, id);
      if (controlItems == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.decreaseItemCount;
      ImageView decreaseItemCount = ViewBindings.findChildViewById(rootView, id);
      if (decreaseItemCount == null) {
        break missingId;
      }

      // image and imageCard are separate lookups from rootView. Binding succeeds wherever each
      // sits in the tree, not only when one is nested in the other.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.itemDiscount;
      TextView itemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (itemDiscount == null) {
        break missingId;
      }

      id = R.id.itemFreeGift;
      TextView itemFreeGift = ViewBindings.findChildViewById(rootView, id);
      if (itemFreeGift == null) {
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

      id = R.id.itemVariant;
      TextView itemVariant = ViewBindings.findChildViewById(rootView, id);
      if (itemVariant == null) {
        break missingId;
      }

      id = R.id.promoBannerTitleText;
      TextView promoBannerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerTitleText == null) {
        break missingId;
      }

      // Checked last, so a layout lacking only this view still runs all thirteen earlier lookups
      // before failing.
      id = R.id.subscriptionView;
      SubscriptionView subscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionView == null) {
        break missingId;
      }

      // The root cast happens only here. A non-ConstraintLayout root passes every lookup and then
      // fails with ClassCastException.
      return new ItemProductBinding((ConstraintLayout) rootView, addItemCount, controlItems, count,
          decreaseItemCount, image, imageCard, infoLayout, itemDiscount, itemFreeGift, itemName,
          itemPrice, itemVariant, promoBannerTitleText, subscriptionView);
    }
    // Turns the saved int id into its package:id/entry resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
