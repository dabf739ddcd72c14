/*
 * Binds the purchasable reward row layout to typed fields. bind looks up each required child by id
 * and fails with the first missing id, and the inflate overloads inflate the layout and hand its
 * root to bind. The layout root must be a LinearLayout. It is exposed twice, as getRoot() and as
 * rootLayout, and both are the same object.
 */
package co.belvirex.app.loyalty.databinding;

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

import co.belvirex.app.loyalty.R;

public final class ItemPurchasableRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView rewardNameTextView;

  /**
   * Same object as rootView. bind casts it from the root rather than searching for it, because the
   * child lookup only searches below the root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ItemPurchasableRewardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardImageView, @NonNull TextView descriptionTextView,
      @NonNull ImageView lockImageView, @NonNull TextView rewardNameTextView,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.cardImageView = cardImageView;
    this.descriptionTextView = descriptionTextView;
    this.lockImageView = lockImageView;
    this.rewardNameTextView = rewardNameTextView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchasableRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchasableRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, and bind
    // needs that root. parent still supplies layout params. Attaching is done separately below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_purchasable_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchasableRewardBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.cardImageView;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view carries the id.
      ImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.lockImageView;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.rewardNameTextView;
      TextView rewardNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardNameTextView == null) {
        break missingId;
      }

      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ItemPurchasableRewardBinding((LinearLayout) rootView, cardImageView,
          descriptionTextView, lockImageView, rewardNameTextView, rootLayout);
    }
    // Reached only through a break. getResourceName turns the last id tried into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
