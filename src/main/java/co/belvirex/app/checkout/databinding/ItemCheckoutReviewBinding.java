/*
 * Wraps one item_checkout_review layout and exposes a card, a count label and two images as typed
 * fields. inflate builds the tree with the inflater's attaching turned off, adds it to parent only
 * when asked, then calls bind. bind checks the four child ids in order and constructs the binding
 * only when all of them exist; otherwise it throws a NullPointerException naming the first missing
 * resource.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ItemCheckoutReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final TextView productCount;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final ImageView rechargeIcon;

  /**
   * Private, so bind is the only path that creates a binding, and every view passed in has already
   * been found.
   */
  private ItemCheckoutReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView imageCard, @NonNull TextView productCount, @NonNull ImageView productImage,
      @NonNull ImageView rechargeIcon) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.productCount = productCount;
    this.productImage = productImage;
    this.rechargeIcon = rechargeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckoutReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckoutReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item's root, not parent; parent still supplies
    // layout params for that root.
    View root = inflater.inflate(R.layout.item_checkout_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckoutReviewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // Assigning id first lets the code after the block report which of the four lookups failed,
      // for example productImage when imageCard and productCount were both found.
      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.productCount;
      TextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.rechargeIcon;
      ImageView rechargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rechargeIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item layout's root is not a
      // ConstraintLayout.
      return new ItemCheckoutReviewBinding((ConstraintLayout) rootView, imageCard, productCount,
          productImage, rechargeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
