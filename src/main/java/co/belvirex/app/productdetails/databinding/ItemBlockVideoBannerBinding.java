/*
 * Holds the views of the item_block_video_banner layout: the FrameLayout root, also exposed as
 * videoBannerLayout, and its imageThumbnailView child. inflate builds the tree and hands the root
 * to bind, which looks the child up by id and fails with the resource name of the id it could not
 * find.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ItemBlockVideoBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageThumbnailView;

  @NonNull
  public final FrameLayout videoBannerLayout;

  private ItemBlockVideoBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageThumbnailView, @NonNull FrameLayout videoBannerLayout) {
    this.rootView = rootView;
    this.imageThumbnailView = imageThumbnailView;
    this.videoBannerLayout = videoBannerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockVideoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockVideoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params
    // while keeping it, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.item_block_video_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockVideoBannerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break from this block lets the code below name
    // exactly the missing view.
    missingId: {
      id = R.id.imageThumbnailView;
      ImageView imageThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnailView == null) {
        break missingId;
      }

      FrameLayout videoBannerLayout = (FrameLayout) rootView;

      return new ItemBlockVideoBannerBinding((FrameLayout) rootView, imageThumbnailView,
          videoBannerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
