/*
 * Binds one subscription option row: a frequency label, a price label and a SubscriptionView.
 * inflate builds item_subscription_option and passes its root to bind, which looks up the three
 * children in order and returns a binding only when all are found. Otherwise it throws naming the
 * first missing id.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.R;
import co.belvirex.commonui.customsviews.SubscriptionView;

public final class ItemSubscriptionOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView frequencyText;

  @NonNull
  public final TextView price;

  /**
   * Typed as the SubscriptionView class from the customsviews package, so the layout must use that
   * class, or a subclass, under this id.
   */
  @NonNull
  public final SubscriptionView subscriptionView;

  private ItemSubscriptionOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView frequencyText, @NonNull TextView price,
      @NonNull SubscriptionView subscriptionView) {
    this.rootView = rootView;
    this.frequencyText = frequencyText;
    this.price = price;
    this.subscriptionView = subscriptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the root itself; the parent only supplies layout
    // params, and must be non-null when attachToParent is true because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.item_subscription_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is stored before each lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.frequencyText;
      TextView frequencyText = ViewBindings.findChildViewById(rootView, id);
      if (frequencyText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subscriptionView;
      // A view with this id of another class throws ClassCastException at this assignment rather
      // than returning null.
      SubscriptionView subscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemSubscriptionOptionBinding((ConstraintLayout) rootView, frequencyText, price,
          subscriptionView);
    }
    // Example: with price missing, id is R.id.price after the break, and getResourceName puts its
    // qualified name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
