/*
 * Gives typed access to the 26 child views of the subscription-details layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up every child by ID and builds the binding only when all of them are present; otherwise
 * it throws with the first absent ID. All fields are final and set once in the private
 * constructor, so a binding stays tied to the tree it was built from.
 */
package co.belvirex.app.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.subscriptions.R;
import co.belvirex.app.utils.customviews.ThemedBoundedButton;

public final class ActivitySubscriptionDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is a different view from parentLayout, which
   * bind finds among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout billingLayout;

  @NonNull
  public final ImageView editAddress;

  @NonNull
  public final ImageView editFrequency;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final CardView frequencyCard;

  @NonNull
  public final TextView frequencyLabel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView nextBillingLabel;

  @NonNull
  public final LinearLayout nextBillingLayout;

  /**
   * A ConstraintLayout nested below the root. It is found by a child search, so it is never the
   * root object itself.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final ImageView quantityArrow;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final LinearLayout quantityLayout;

  /**
   * Both action buttons are typed as the app's ThemedBoundedButton. If the layout puts a view of
   * another class under either ID, the generic lookup in bind throws ClassCastException when it
   * assigns that view.
   */
  @NonNull
  public final ThemedBoundedButton reactivateButton;

  @NonNull
  public final ThemedBoundedButton saveButton;

  @NonNull
  public final TextView shippingAddressLabel;

  @NonNull
  public final CardView shippingAddressLayout;

  @NonNull
  public final TextView shippingLabel;

  @NonNull
  public final TextView skippedOrderLabel;

  @NonNull
  public final LinearLayout subscriptionPausedLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameters follow the same alphabetical order as the lookups in bind.
   */
  private ActivitySubscriptionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout billingLayout, @NonNull ImageView editAddress,
      @NonNull ImageView editFrequency, @NonNull TextView frequency,
      @NonNull CardView frequencyCard, @NonNull TextView frequencyLabel, @NonNull ImageView image,
      @NonNull CardView imageCard, @NonNull RelativeLayout infoLayout, @NonNull TextView nameLabel,
      @NonNull TextView nextBillingLabel, @NonNull LinearLayout nextBillingLayout,
      @NonNull ConstraintLayout parentLayout, @NonNull TextView priceLabel,
      @NonNull ProgressBar progressIndicator, @NonNull ImageView quantityArrow,
      @NonNull TextView quantityLabel, @NonNull LinearLayout quantityLayout,
      @NonNull ThemedBoundedButton reactivateButton, @NonNull ThemedBoundedButton saveButton,
      @NonNull TextView shippingAddressLabel, @NonNull CardView shippingAddressLayout,
      @NonNull TextView shippingLabel, @NonNull TextView skippedOrderLabel,
      @NonNull LinearLayout subscriptionPausedLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.billingLayout = billingLayout;
    this.editAddress = editAddress;
    this.editFrequency = editFrequency;
    this.frequency = frequency;
    this.frequencyCard = frequencyCard;
    this.frequencyLabel = frequencyLabel;
    this.image = image;
    this.imageCard = imageCard;
    this.infoLayout = infoLayout;
    this.nameLabel = nameLabel;
    this.nextBillingLabel = nextBillingLabel;
    this.nextBillingLayout = nextBillingLayout;
    this.parentLayout = parentLayout;
    this.priceLabel = priceLabel;
    this.progressIndicator = progressIndicator;
    this.quantityArrow = quantityArrow;
    this.quantityLabel = quantityLabel;
    this.quantityLayout = quantityLayout;
    this.reactivateButton = reactivateButton;
    this.saveButton = saveButton;
    this.shippingAddressLabel = shippingAddressLabel;
    this.shippingAddressLayout = shippingAddressLayout;
    this.shippingLabel = shippingLabel;
    this.skippedOrderLabel = skippedOrderLabel;
    this.subscriptionPausedLayout = subscriptionPausedLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, so callers can attach or display it
    // directly.
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout root, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_subscription_details, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation keeps root pointing at the layout root. If
      // attachToParent is true while parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup skip past the constructor call straight to the
    // error path. id is assigned before each lookup, so after a break it still holds the ID that
    // failed.
    missingId: {
      id = R.id.billingLayout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches.
      LinearLayout billingLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingLayout == null) {
        break missingId;
      }

      id = R.id.editAddress;
      ImageView editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.editFrequency;
      ImageView editFrequency = ViewBindings.findChildViewById(rootView, id);
      if (editFrequency == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.frequencyCard;
      CardView frequencyCard = ViewBindings.findChildViewById(rootView, id);
      if (frequencyCard == null) {
        break missingId;
      }

      id = R.id.frequencyLabel;
      TextView frequencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLabel == null) {
        break missingId;
      }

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

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nextBillingLabel;
      TextView nextBillingLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingLabel == null) {
        break missingId;
      }

      id = R.id.nextBillingLayout;
      LinearLayout nextBillingLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextBillingLayout == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.quantityArrow;
      ImageView quantityArrow = ViewBindings.findChildViewById(rootView, id);
      if (quantityArrow == null) {
        break missingId;
      }

      id = R.id.quantityLabel;
      TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (quantityLabel == null) {
        break missingId;
      }

      id = R.id.quantityLayout;
      LinearLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.reactivateButton;
      ThemedBoundedButton reactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (reactivateButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ThemedBoundedButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shippingAddressLabel;
      TextView shippingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLabel == null) {
        break missingId;
      }

      id = R.id.shippingAddressLayout;
      CardView shippingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLayout == null) {
        break missingId;
      }

      id = R.id.shippingLabel;
      TextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.skippedOrderLabel;
      TextView skippedOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (skippedOrderLabel == null) {
        break missingId;
      }

      id = R.id.subscriptionPausedLayout;
      LinearLayout subscriptionPausedLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPausedLayout == null) {
        break missingId;
      }

      // Example: if the first 25 views are found but toolbar is not, id ends as R.id.toolbar and
      // the exception message names that resource.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. The root is cast to ConstraintLayout
      // only here, so a root of another class passes every lookup and then throws
      // ClassCastException.
      return new ActivitySubscriptionDetailsBinding((ConstraintLayout) rootView, billingLayout,
          editAddress, editFrequency, frequency, frequencyCard, frequencyLabel, image, imageCard,
          infoLayout, nameLabel, nextBillingLabel, nextBillingLayout, parentLayout, priceLabel,
          progressIndicator, quantityArrow, quantityLabel, quantityLayout, reactivateButton,
          saveButton, shippingAddressLabel, shippingAddressLayout, shippingLabel, skippedOrderLabel,
          subscriptionPausedLayout, toolbar);
    }
    // Turns the numeric ID into its full resource name (package:type/entry) for the message.
    // getResourceName throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that handles a mismatched layout
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
