/*
 * Binds fragment_gift_with_purchase: under a LinearLayout root sit a header frame, a title, a
 * close image, two RecyclerViews (giftWithPurchaseProducts and giftProductOptions), an add-to-cart
 * button and a progress bar. inflate builds the views and hands the root to bind, which checks all
 * seven in the order written and builds the binding only when every one is found.
 */
package co.belvirex.app.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.cart.R;

/**
 * The two RecyclerView fields differ only by name, so callers must set each adapter on the right
 * one.
 */
public final class FragmentGiftWithPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button giftProductAddToCart;

  @NonNull
  public final RecyclerView giftProductOptions;

  @NonNull
  public final ImageView giftWithPurchaseClose;

  @NonNull
  public final FrameLayout giftWithPurchaseHeader;

  @NonNull
  public final RecyclerView giftWithPurchaseProducts;

  @NonNull
  public final TextView giftWithPurchaseTitle;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Private and called only from bind once all seven views are found, so none of the fields holds
   * null.
   */
  private FragmentGiftWithPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull Button giftProductAddToCart, @NonNull RecyclerView giftProductOptions,
      @NonNull ImageView giftWithPurchaseClose, @NonNull FrameLayout giftWithPurchaseHeader,
      @NonNull RecyclerView giftWithPurchaseProducts, @NonNull TextView giftWithPurchaseTitle,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.giftProductAddToCart = giftProductAddToCart;
    this.giftProductOptions = giftProductOptions;
    this.giftWithPurchaseClose = giftWithPurchaseClose;
    this.giftWithPurchaseHeader = giftWithPurchaseHeader;
    this.giftWithPurchaseProducts = giftWithPurchaseProducts;
    this.giftWithPurchaseTitle = giftWithPurchaseTitle;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftWithPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent-made layout params; pass the
    // parent when it is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftWithPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; the parent, if any, still shapes
    // its layout params, and attachToParent adds it afterwards.
    View root = inflater.inflate(R.layout.fragment_gift_with_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftWithPurchaseBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it at the first absent view. With
    // giftProductAddToCart and giftProductOptions present but no giftWithPurchaseClose, the error
    // names giftWithPurchaseClose and the later four are never searched.
    int id;
    missingId: {
      id = R.id.giftProductAddToCart;
      Button giftProductAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (giftProductAddToCart == null) {
        break missingId;
      }

      id = R.id.giftProductOptions;
      RecyclerView giftProductOptions = ViewBindings.findChildViewById(rootView, id);
      if (giftProductOptions == null) {
        break missingId;
      }

      id = R.id.giftWithPurchaseClose;
      ImageView giftWithPurchaseClose = ViewBindings.findChildViewById(rootView, id);
      if (giftWithPurchaseClose == null) {
        break missingId;
      }

      id = R.id.giftWithPurchaseHeader;
      FrameLayout giftWithPurchaseHeader = ViewBindings.findChildViewById(rootView, id);
      if (giftWithPurchaseHeader == null) {
        break missingId;
      }

      id = R.id.giftWithPurchaseProducts;
      RecyclerView giftWithPurchaseProducts = ViewBindings.findChildViewById(rootView, id);
      if (giftWithPurchaseProducts == null) {
        break missingId;
      }

      id = R.id.giftWithPurchaseTitle;
      TextView giftWithPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftWithPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new FragmentGiftWithPurchaseBinding((LinearLayout) rootView, giftProductAddToCart,
          giftProductOptions, giftWithPurchaseClose, giftWithPurchaseHeader,
          giftWithPurchaseProducts, giftWithPurchaseTitle, progressIndicator);
    }
    // Reached only through a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
