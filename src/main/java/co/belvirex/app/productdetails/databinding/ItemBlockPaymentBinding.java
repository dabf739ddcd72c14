/*
 * Wraps the payment block, whose layout is a single AddToCartSectionView root. The binding exposes
 * it both through getRoot and as the addToCartSectionView field, which are the same object.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.productdetails.utils.customviews.AddToCartSectionView;

public final class ItemBlockPaymentBinding implements ViewBinding {
  @NonNull
  private final AddToCartSectionView rootView;

  @NonNull
  public final AddToCartSectionView addToCartSectionView;

  private ItemBlockPaymentBinding(@NonNull AddToCartSectionView rootView,
      @NonNull AddToCartSectionView addToCartSectionView) {
    this.rootView = rootView;
    this.addToCartSectionView = addToCartSectionView;
  }

  @Override
  @NonNull
  public AddToCartSectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_block_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockPaymentBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException naming rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by id: the root is the section view, and a root of another type throws
    // ClassCastException.
    AddToCartSectionView addToCartSectionView = (AddToCartSectionView) rootView;

    return new ItemBlockPaymentBinding((AddToCartSectionView) rootView, addToCartSectionView);
  }
}
