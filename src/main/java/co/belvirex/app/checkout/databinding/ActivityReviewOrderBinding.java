/*
 * Wraps the review-order screen's inflated layout and hands its views to callers as typed fields.
 * Either inflate overload builds the view tree from activity_review_order and passes it to bind.
 * bind looks up eighteen child views by id in a fixed order and builds the binding only when all
 * of them are present. A missing view stops the lookup and raises a NullPointerException naming
 * that view's resource, and the root itself must be a ConstraintLayout. Once built, the binding
 * holds final references, so getRoot and the public fields return the same views for its whole
 * life.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

/**
 * Instances come only from bind because the constructor is private, so each public field is
 * non-null once a binding exists.
 */
public final class ActivityReviewOrderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardText;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView giftCard;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shipping;

  @NonNull
  public final TextView shippingAddress;

  @NonNull
  public final ImageView shippingImage;

  @NonNull
  public final TextView shippingName;

  @NonNull
  public final Spinner shippingRateSpinner;

  @NonNull
  public final AppCompatButton submitOrder;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView tax;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView total;

  /**
   * Only stores references; all lookups and checks run in bind before this, so every argument is
   * already known to be non-null.
   */
  private ActivityReviewOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardImage,
      @NonNull TextView cardText, @NonNull TextView discount, @NonNull TextView giftCard,
      @NonNull TextView itemsCount, @NonNull ProgressBar progressIndicator,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView, @NonNull TextView shipping,
      @NonNull TextView shippingAddress, @NonNull ImageView shippingImage,
      @NonNull TextView shippingName, @NonNull Spinner shippingRateSpinner,
      @NonNull AppCompatButton submitOrder, @NonNull TextView subtotal, @NonNull TextView tax,
      @NonNull Toolbar toolbar, @NonNull TextView total) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardText = cardText;
    this.discount = discount;
    this.giftCard = giftCard;
    this.itemsCount = itemsCount;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.shipping = shipping;
    this.shippingAddress = shippingAddress;
    this.shippingImage = shippingImage;
    this.shippingName = shippingName;
    this.shippingRateSpinner = shippingRateSpinner;
    this.submitOrder = submitOrder;
    this.subtotal = subtotal;
    this.tax = tax;
    this.toolbar = toolbar;
    this.total = total;
  }

  /**
   * The narrowed return type lets callers use ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater cannot turn the root's layout_ attributes into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent only supplies layout params, and attaching, when asked, is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_review_order, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation go through bind, which callers can also use on a view tree they
    // inflated themselves.
    return bind(root);
  }

  /**
   * Accepts a view tree inflated from activity_review_order by any means; ids are checked in field
   * order, so with cardImage and cardText both missing only cardImage is reported.
   */
  @NonNull
  public static ActivityReviewOrderBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id of the view that
      // was not found.
      id = R.id.cardImage;
      // findChildViewById searches below rootView and returns null rather than throwing when no
      // view has this id.
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardText;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.giftCard;
      TextView giftCard = ViewBindings.findChildViewById(rootView, id);
      if (giftCard == null) {
        break missingId;
      }

      id = R.id.itemsCount;
      TextView itemsCount = ViewBindings.findChildViewById(rootView, id);
      if (itemsCount == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shipping;
      TextView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = R.id.shippingAddress;
      TextView shippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddress == null) {
        break missingId;
      }

      id = R.id.shippingImage;
      ImageView shippingImage = ViewBindings.findChildViewById(rootView, id);
      if (shippingImage == null) {
        break missingId;
      }

      id = R.id.shippingName;
      TextView shippingName = ViewBindings.findChildViewById(rootView, id);
      if (shippingName == null) {
        break missingId;
      }

      id = R.id.shippingRateSpinner;
      Spinner shippingRateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (shippingRateSpinner == null) {
        break missingId;
      }

      id = R.id.submitOrder;
      AppCompatButton submitOrder = ViewBindings.findChildViewById(rootView, id);
      if (submitOrder == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, not the missing-view NullPointerException.
      return new ActivityReviewOrderBinding((ConstraintLayout) rootView, cardImage, cardText,
          discount, giftCard, itemsCount, progressIndicator, recyclerView, scrollView, shipping,
          shippingAddress, shippingImage, shippingName, shippingRateSpinner, submitOrder, subtotal,
          tax, toolbar, total);
    }
    // getResourceName gives the package-qualified name, for example
    // "co.belvirex.app.checkout:id/total", so the message names the view in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always holds one of the ids looked up above and is never
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
