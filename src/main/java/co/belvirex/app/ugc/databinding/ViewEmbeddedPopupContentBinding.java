/*
 * Gives typed access to the view_embedded_popup_content layout: an image and two labels for one
 * product inside a LinearLayout root. inflate builds the layout, adds it to parent only when
 * asked, and hands the root to bind. bind looks up the three children by id in order and builds
 * the holder, or throws naming the first id it could not find.
 */
package co.belvirex.app.ugc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.ugc.R;

/**
 * Views of view_embedded_popup_content, the product cell shown in a gallery popup.
 */
public final class ViewEmbeddedPopupContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView productNameLabel;

  @NonNull
  public final TextView productPriceLabel;

  private ViewEmbeddedPopupContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView productNameLabel,
      @NonNull TextView productPriceLabel) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.productNameLabel = productNameLabel;
    this.productPriceLabel = productPriceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmbeddedPopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmbeddedPopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the returned view is the layout root that bind expects.
    // A true attachToParent then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_embedded_popup_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmbeddedPopupContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.productNameLabel;
      TextView productNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (productNameLabel == null) {
        break missingId;
      }

      id = R.id.productPriceLabel;
      TextView productPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (productPriceLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the layout's root type. This line is only reached once
      // all three lookups have succeeded.
      return new ViewEmbeddedPopupContentBinding((LinearLayout) rootView, imageView,
          productNameLabel, productPriceLabel);
    }
    // id keeps the value of the failed lookup, e.g. R.id.productPriceLabel when only the price
    // label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
