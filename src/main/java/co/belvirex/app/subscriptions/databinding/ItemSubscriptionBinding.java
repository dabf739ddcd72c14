/*
 * Binds one subscription row layout, whose root is a CardView, and gives typed access to eight
 * descendants plus the root. inflate builds the tree and hands its root to bind. bind casts the
 * root, looks up each child by ID in a fixed order, and throws with the first missing ID. Because
 * the header card is the root itself, only the other eight views need a lookup.
 */
package co.belvirex.app.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.subscriptions.R;

public final class ItemSubscriptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView. It is taken from the root by a cast, not found by an ID
   * lookup.
   */
  @NonNull
  public final CardView headerCard;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView nextBilling;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ImageView subscriptionDetails;

  @NonNull
  public final TextView subscriptionPrice;

  private ItemSubscriptionBinding(@NonNull CardView rootView, @NonNull CardView headerCard,
      @NonNull ImageView image, @NonNull CardView imageCard, @NonNull RelativeLayout infoLayout,
      @NonNull TextView itemName, @NonNull TextView nextBilling, @NonNull ConstraintLayout parentLayout,
      @NonNull ImageView subscriptionDetails, @NonNull TextView subscriptionPrice) {
    this.rootView = rootView;
    this.headerCard = headerCard;
    this.image = image;
    this.imageCard = imageCard;
    this.infoLayout = infoLayout;
    this.itemName = itemName;
    this.nextBilling = nextBilling;
    this.parentLayout = parentLayout;
    this.subscriptionDetails = subscriptionDetails;
    this.subscriptionPrice = subscriptionPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the returned view the card itself, which the casts in bind need. A
    // parent is added only afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // The root card doubles as the header card.
    CardView headerCard = (CardView) rootView;

    int id;
    // The cast above runs first, so a root that is not a CardView throws ClassCastException before
    // any child is checked. Each step records its ID before the lookup, so a break leaves id
    // naming the view that failed.
    missingId: {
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
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.nextBilling;
      TextView nextBilling = ViewBindings.findChildViewById(rootView, id);
      if (nextBilling == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionDetails;
      ImageView subscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetails == null) {
        break missingId;
      }

      // Example: if image through subscriptionDetails are all found but this lookup returns null,
      // id stays R.id.subscriptionPrice and that name appears in the exception.
      id = R.id.subscriptionPrice;
      TextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      // rootView and headerCard are passed as the same view. Only the eight looked-up children are
      // separate references.
      return new ItemSubscriptionBinding((CardView) rootView, headerCard, image, imageCard,
          infoLayout, itemName, nextBilling, parentLayout, subscriptionDetails, subscriptionPrice);
    }
    // Reached only through a break. The resource name is more readable in the message than the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
