/*
 * Binds the header_favorite layout, whose root is a single ImageView, so the binding holds only
 * that root and exposes no child fields.
 */
package co.belvirex.app.wishlists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.wishlists.R;

public final class HeaderFavoriteBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private HeaderFavoriteBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.header_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFavoriteBinding bind(@NonNull View rootView) {
    // No child lookup is needed. bind only rejects a null root and then casts, so a root that is
    // not an ImageView fails with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HeaderFavoriteBinding((ImageView) rootView);
  }
}
