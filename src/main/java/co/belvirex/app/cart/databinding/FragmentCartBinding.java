/*
 * Holds direct, typed references to the views of the fragment_cart layout, so callers do not have
 * to look ids up again. Either inflate overload loads the layout and hands the tree to bind. bind
 * resolves twenty-four child views by id in a fixed order and passes them, with the root, to the
 * private constructor. A failed lookup throws instead of producing a partial binding, so every
 * field of a built instance is final and non-null. getRoot supplies the top of the tree to display
 * or attach, and the public fields reach its children.
 */
package co.belvirex.app.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.cart.R;
import co.belvirex.app.utils.customviews.ThemedBoundedButton;

public final class FragmentCartBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is reached from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once by the constructor and points into the tree under
   * rootView.
   */
  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ConstraintLayout addItemsFromFavLayout;

  @NonNull
  public final TextView addItemsFromFavoritesTextView;

  @NonNull
  public final AppCompatButton checkoutButton;

  @NonNull
  public final FrameLayout checkoutLayout;

  @NonNull
  public final ThemedBoundedButton continueButton;

  @NonNull
  public final CardView discountCard;

  @NonNull
  public final TextView discountCode;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView emptyCartTitle;

  @NonNull
  public final ImageView favoritesImageView;

  @NonNull
  public final TextView favoritesNumberTextView;

  @NonNull
  public final TextView finalSubtotal;

  @NonNull
  public final CardView giftCard;

  @NonNull
  public final TextView giftCardCode;

  @NonNull
  public final ImageView giftWithPurchaseBanner;

  @NonNull
  public final RelativeLayout googlePay;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrowImageView;

  @NonNull
  public final RelativeLayout shopPay;

  @NonNull
  public final TextView subtotal;

  /**
   * Private, so bind is the only way to get an instance. Every argument has already been checked
   * non-null there, so the constructor stores them without checks.
   */
  private FragmentCartBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionsLayout,
      @NonNull ConstraintLayout addItemsFromFavLayout, @NonNull TextView addItemsFromFavoritesTextView,
      @NonNull AppCompatButton checkoutButton, @NonNull FrameLayout checkoutLayout,
      @NonNull ThemedBoundedButton continueButton, @NonNull CardView discountCard,
      @NonNull TextView discountCode, @NonNull LinearLayout discountLayout,
      @NonNull TextView emptyCartTitle, @NonNull ImageView favoritesImageView,
      @NonNull TextView favoritesNumberTextView, @NonNull TextView finalSubtotal,
      @NonNull CardView giftCard, @NonNull TextView giftCardCode,
      @NonNull ImageView giftWithPurchaseBanner, @NonNull RelativeLayout googlePay,
      @NonNull TextView itemsCount, @NonNull LinearLayout placeholder,
      @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rightArrowImageView, @NonNull RelativeLayout shopPay,
      @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.addItemsFromFavLayout = addItemsFromFavLayout;
    this.addItemsFromFavoritesTextView = addItemsFromFavoritesTextView;
    this.checkoutButton = checkoutButton;
    this.checkoutLayout = checkoutLayout;
    this.continueButton = continueButton;
    this.discountCard = discountCard;
    this.discountCode = discountCode;
    this.discountLayout = discountLayout;
    this.emptyCartTitle = emptyCartTitle;
    this.favoritesImageView = favoritesImageView;
    this.favoritesNumberTextView = favoritesNumberTextView;
    this.finalSubtotal = finalSubtotal;
    this.giftCard = giftCard;
    this.giftCardCode = giftCardCode;
    this.giftWithPurchaseBanner = giftWithPurchaseBanner;
    this.googlePay = googlePay;
    this.itemsCount = itemsCount;
    this.placeholder = placeholder;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.rightArrowImageView = rightArrowImageView;
    this.shopPay = shopPay;
    this.subtotal = subtotal;
  }

  /**
   * Meets the ViewBinding contract. The return type is narrowed to ConstraintLayout because bind
   * casts the root to that class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout attributes have no container to build
    // LayoutParams from, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent still supplies
    // LayoutParams for the root, and attaching is done by hand below, so root is the inflated view
    // itself and not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws while root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing all twenty-four ids, so a view
   * inflated elsewhere can be bound too. Lookups run in field order and stop at the first miss.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Reaching the end of this labeled block means every lookup succeeded and the method returns.
    // Any break skips to the throw below with id still holding the failed lookup.
    missingId: {
      // id is assigned before each lookup, so a break reports the view just searched. For example,
      // if actionsLayout is found but addItemsFromFavLayout is not, id holds
      // R.id.addItemsFromFavLayout when the block exits.
      id = R.id.actionsLayout;
      // findChildViewById searches the views below rootView and returns a type inferred from the
      // local variable. A view with the right id but a different class therefore fails with
      // ClassCastException here, not with the NullPointerException below.
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.addItemsFromFavLayout;
      ConstraintLayout addItemsFromFavLayout = ViewBindings.findChildViewById(rootView, id);
      if (addItemsFromFavLayout == null) {
        break missingId;
      }

      id = R.id.addItemsFromFavoritesTextView;
      TextView addItemsFromFavoritesTextView = ViewBindings.findChildViewById(rootView, id);
      if (addItemsFromFavoritesTextView == null) {
        break missingId;
      }

      id = R.id.checkoutButton;
      AppCompatButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.checkoutLayout;
      FrameLayout checkoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutLayout == null) {
        break missingId;
      }

      id = R.id.continueButton;
      ThemedBoundedButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.discountCard;
      CardView discountCard = ViewBindings.findChildViewById(rootView, id);
      if (discountCard == null) {
        break missingId;
      }

      id = R.id.discountCode;
      TextView discountCode = ViewBindings.findChildViewById(rootView, id);
      if (discountCode == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.emptyCartTitle;
      TextView emptyCartTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartTitle == null) {
        break missingId;
      }

      id = R.id.favoritesImageView;
      ImageView favoritesImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesImageView == null) {
        break missingId;
      }

      id = R.id.favoritesNumberTextView;
      TextView favoritesNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesNumberTextView == null) {
        break missingId;
      }

      id = R.id.finalSubtotal;
      TextView finalSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (finalSubtotal == null) {
        break missingId;
      }

      id = R.id.giftCard;
      CardView giftCard = ViewBindings.findChildViewById(rootView, id);
      if (giftCard == null) {
        break missingId;
      }

      id = R.id.giftCardCode;
      TextView giftCardCode = ViewBindings.findChildViewById(rootView, id);
      if (giftCardCode == null) {
        break missingId;
      }

      id = R.id.giftWithPurchaseBanner;
      ImageView giftWithPurchaseBanner = ViewBindings.findChildViewById(rootView, id);
      if (giftWithPurchaseBanner == null) {
        break missingId;
      }

      id = R.id.googlePay;
      RelativeLayout googlePay = ViewBindings.findChildViewById(rootView, id);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.itemsCount;
      TextView itemsCount = ViewBindings.findChildViewById(rootView, id);
      if (itemsCount == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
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

      id = R.id.rightArrowImageView;
      ImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowImageView == null) {
        break missingId;
      }

      id = R.id.shopPay;
      RelativeLayout shopPay = ViewBindings.findChildViewById(rootView, id);
      if (shopPay == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a ConstraintLayout
      // fails here with ClassCastException even though all its children were found.
      return new FragmentCartBinding((ConstraintLayout) rootView, actionsLayout,
          addItemsFromFavLayout, addItemsFromFavoritesTextView, checkoutButton, checkoutLayout,
          continueButton, discountCard, discountCode, discountLayout, emptyCartTitle,
          favoritesImageView, favoritesNumberTextView, finalSubtotal, giftCard, giftCardCode,
          giftWithPurchaseBanner, googlePay, itemsCount, placeholder, progressIndicator,
          recyclerView, rightArrowImageView, shopPay, subtotal);
    }
    // getResourceName turns the saved int into a readable name of the form package:id/entry, so
    // the message names the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no instance ever exists with a null field, which is what lets every field
    // carry NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
