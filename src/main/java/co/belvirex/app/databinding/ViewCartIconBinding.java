/*
 * Binds view_cart_icon, a FrameLayout with a cart image and a count label. Each inflate overload
 * ends in bind. bind returns a binding only when both children are present and otherwise throws
 * with the missing id's resource name.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.R;

public final class ViewCartIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cartImage;

  @NonNull
  public final TextView cartCount;

  private ViewCartIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView cartImage, @NonNull TextView cartCount) {
    this.rootView = rootView;
    this.cartImage = cartImage;
    this.cartCount = cartCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are built for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCartIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It is attached by addView below when attachToParent is
    // set.
    View root = inflater.inflate(R.layout.view_cart_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCartIconBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, so the return is skipped and the throw runs.
    missingId: {
      id = R.id.cartImage;
      ImageView cartImage = ViewBindings.findChildViewById(rootView, id);
      if (cartImage == null) {
        break missingId;
      }

      id = R.id.cartCount;
      TextView cartCount = ViewBindings.findChildViewById(rootView, id);
      if (cartCount == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException for any other root type.
      return new ViewCartIconBinding((FrameLayout) rootView, cartImage, cartCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
