/*
 * Gives typed access to the views of the item_ugc layout. Both inflate overloads build the layout
 * and pass its root to bind, which looks up each required child by id and wraps them together with
 * the root. The one-argument form leaves the root unattached. bind fails as soon as any child is
 * absent, and the error names that child's id.
 */
package co.belvirex.app.ugc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.ugc.R;
import co.belvirex.app.utils.customviews.EmbeddedPopup;

/**
 * Views of item_ugc: the gallery image, the layer its product markers go in and the product popup.
 */
public final class ItemUgcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout anchorsLayout;

  @NonNull
  public final EmbeddedPopup popup;

  @NonNull
  public final ImageView ugcImage;

  private ItemUgcBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout anchorsLayout,
      @NonNull EmbeddedPopup popup, @NonNull ImageView ugcImage) {
    this.rootView = rootView;
    this.anchorsLayout = anchorsLayout;
    this.popup = popup;
    this.ugcImage = ugcImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params, while the call still
    // returns the layout's own root, which bind needs. Attaching happens on the next lines
    // instead.
    View root = inflater.inflate(R.layout.item_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUgcBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits on the first missing view, checked in the order anchorsLayout,
    // popup, ugcImage.
    missingId: {
      id = R.id.anchorsLayout;
      RelativeLayout anchorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorsLayout == null) {
        break missingId;
      }

      id = R.id.popup;
      EmbeddedPopup popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.ugcImage;
      ImageView ugcImage = ViewBindings.findChildViewById(rootView, id);
      if (ugcImage == null) {
        break missingId;
      }

      return new ItemUgcBinding((FrameLayout) rootView, anchorsLayout, popup, ugcImage);
    }
    // id still holds the last id tried, which is the one found missing; e.g. with no popup view
    // the message names R.id.popup's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
