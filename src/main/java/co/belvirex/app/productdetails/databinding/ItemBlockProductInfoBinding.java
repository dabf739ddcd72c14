/*
 * Wraps the product info block: a ConstraintLayout root holding a vendor logo ImageView, four
 * TextViews and a RatingBar. inflate builds the tree from R.layout.item_block_product_info and
 * calls bind. bind resolves the six children by id in field order and builds the binding only when
 * all are found. Otherwise it throws NullPointerException naming the first missing id.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ItemBlockProductInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pdpVendorLogo;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView productTitleTextView;

  @NonNull
  public final TextView promoBannerTitleText;

  /**
   * The view with this id in the layout must be a RatingBar or a subclass.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingCountTextView;

  private ItemBlockProductInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pdpVendorLogo, @NonNull TextView priceTextView,
      @NonNull TextView productTitleTextView, @NonNull TextView promoBannerTitleText,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingCountTextView) {
    this.rootView = rootView;
    this.pdpVendorLogo = pdpVendorLogo;
    this.priceTextView = priceTextView;
    this.productTitleTextView = productTitleTextView;
    this.promoBannerTitleText = promoBannerTitleText;
    this.ratingBar = ratingBar;
    this.ratingCountTextView = ratingCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only contributes layout params. The optional
    // attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_block_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockProductInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves the failing id behind. If
    // pdpVendorLogo and priceTextView exist but productTitleTextView does not, id is
    // R.id.productTitleTextView and the message ends with its resource name.
    missingId: {
      id = R.id.pdpVendorLogo;
      ImageView pdpVendorLogo = ViewBindings.findChildViewById(rootView, id);
      if (pdpVendorLogo == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.productTitleTextView;
      TextView productTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTitleTextView == null) {
        break missingId;
      }

      id = R.id.promoBannerTitleText;
      TextView promoBannerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerTitleText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingCountTextView;
      TextView ratingCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingCountTextView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A wrong root type with all children
      // present therefore throws ClassCastException, not the missing-view error.
      return new ItemBlockProductInfoBinding((ConstraintLayout) rootView, pdpVendorLogo,
          priceTextView, productTitleTextView, promoBannerTitleText, ratingBar, ratingCountTextView
      );
    }
    // getResourceName throws Resources.NotFoundException if id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
