/*
 * Holds typed references to the views of the dialog_wishlist_selector layout: a close icon and a
 * RecyclerView under a LinearLayout root. Either inflate overload builds the layout and hands the
 * root to bind. bind looks up each required child by id and throws a NullPointerException naming
 * the first one that is absent.
 */
package co.belvirex.app.wishlists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.wishlists.R;

public final class DialogWishlistSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wsdClose;

  @NonNull
  public final RecyclerView wsdRecyclerView;

  private DialogWishlistSelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView wsdClose,
      @NonNull RecyclerView wsdRecyclerView) {
    this.rootView = rootView;
    this.wsdClose = wsdClose;
    this.wsdRecyclerView = wsdRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWishlistSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWishlistSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root the parent's layout params without attaching it.
    // Attaching happens just after, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wishlist_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWishlistSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stops at the first missing child, and id still holds that child's id. If
    // wsdClose is found but wsdRecyclerView is not, the message names wsdRecyclerView.
    missingId: {
      id = R.id.wsdClose;
      ImageView wsdClose = ViewBindings.findChildViewById(rootView, id);
      if (wsdClose == null) {
        break missingId;
      }

      id = R.id.wsdRecyclerView;
      RecyclerView wsdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wsdRecyclerView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogWishlistSelectorBinding((LinearLayout) rootView, wsdClose, wsdRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
