/*
 * Gives typed access to ten views of the photo-search results layout, among them a product list, a
 * sort spinner, a scroll view and a popup frame. inflate loads the layout and passes its root to
 * bind. bind looks up nine children by id in a fixed order and takes the root itself as container.
 * It calls the private constructor only when every lookup succeeded, and the root must be a
 * FrameLayout, since it is cast both for rootView and for container.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.search.R;

public final class ActivityPhotoSearchResultsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout anchorsLayout;

  @NonNull
  public final ImageView closeImageView;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NestedScrollView containerScrollView;

  @NonNull
  public final ImageView photoImageView;

  /**
   * Found by its own id, so unlike container it is a FrameLayout below the root.
   */
  @NonNull
  public final FrameLayout popup;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final LinearLayout replaceImageLayout;

  @NonNull
  public final Spinner sortSpinner;

  private ActivityPhotoSearchResultsBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout anchorsLayout, @NonNull ImageView closeImageView,
      @NonNull FrameLayout container, @NonNull NestedScrollView containerScrollView,
      @NonNull ImageView photoImageView, @NonNull FrameLayout popup,
      @NonNull RecyclerView productsRecyclerView, @NonNull ProgressBar progressIndicator,
      @NonNull LinearLayout replaceImageLayout, @NonNull Spinner sortSpinner) {
    this.rootView = rootView;
    this.anchorsLayout = anchorsLayout;
    this.closeImageView = closeImageView;
    this.container = container;
    this.containerScrollView = containerScrollView;
    this.photoImageView = photoImageView;
    this.popup = popup;
    this.productsRecyclerView = productsRecyclerView;
    this.progressIndicator = progressIndicator;
    this.replaceImageLayout = replaceImageLayout;
    this.sortSpinner = sortSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSearchResultsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the code after the block can name the one that was missing.
    int id;
    missingId: {
      id = R.id.anchorsLayout;
      RelativeLayout anchorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorsLayout == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      // No lookup here, so id still holds R.id.closeImageView; the next assignment moves it on
      // before any further break.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.containerScrollView;
      NestedScrollView containerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (containerScrollView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.popup;
      FrameLayout popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.productsRecyclerView;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.replaceImageLayout;
      LinearLayout replaceImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (replaceImageLayout == null) {
        break missingId;
      }

      // Last check; if only the spinner is missing, every earlier lookup passes and sortSpinner is
      // the id reported.
      id = R.id.sortSpinner;
      Spinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      // rootView and container both come from the same cast of the root.
      return new ActivityPhotoSearchResultsBinding((FrameLayout) rootView, anchorsLayout,
          closeImageView, container, containerScrollView, photoImageView, popup,
          productsRecyclerView, progressIndicator, replaceImageLayout, sortSpinner);
    }
    // Resolves the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
