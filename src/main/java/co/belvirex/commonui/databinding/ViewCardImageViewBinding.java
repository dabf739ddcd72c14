/*
 * Binds the view_card_image_view layout, whose root is a single ImageView, so the root and
 * imageView are one view. inflate builds the layout and bind wraps that root without searching for
 * children.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.commonui.R;

public final class ViewCardImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private ViewCardImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the ImageView itself, not the parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_card_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardImageViewBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation bind performs before casting.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // imageView is the root itself, so it and getRoot() return the same object; the cast throws
    // ClassCastException if the layout root is not an ImageView.
    ImageView imageView = (ImageView) rootView;

    return new ViewCardImageViewBinding((ImageView) rootView, imageView);
  }
}
