/*
 * Wraps the product gallery block: a LinearLayout root holding a pager indicator, an empty-state
 * image, a FavoriteButton inside a FrameLayout, a plain View, a label, a RecyclerView and a nested
 * LinearLayout. inflate builds the tree from R.layout.item_block_gallery and passes it to bind.
 * bind looks up all eight children by id in field order and returns a binding only when every one
 * is present. Each public field is final and set once, never to null.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;
import co.belvirex.utilities.customviews.FavoriteButton;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ItemBlockGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollingPagerIndicator circleIndicator;

  @NonNull
  public final ImageView emptyPlaceholder;

  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final FrameLayout favoriteContainer;

  /**
   * Typed only as View, so any widget kind can carry this id in the layout.
   */
  @NonNull
  public final View favoritingNotAllowed;

  @NonNull
  public final TextView promoBannerLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout shopSimilarLayout;

  private ItemBlockGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollingPagerIndicator circleIndicator, @NonNull ImageView emptyPlaceholder,
      @NonNull FavoriteButton favoriteButton, @NonNull FrameLayout favoriteContainer,
      @NonNull View favoritingNotAllowed, @NonNull TextView promoBannerLabel,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout shopSimilarLayout) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.emptyPlaceholder = emptyPlaceholder;
    this.favoriteButton = favoriteButton;
    this.favoriteContainer = favoriteContainer;
    this.favoritingNotAllowed = favoritingNotAllowed;
    this.promoBannerLabel = promoBannerLabel;
    this.recyclerView = recyclerView;
    this.shopSimilarLayout = shopSimilarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so parent only lends layout params. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_block_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed, and the first null breaks here with id naming that view.
    // For example, a layout lacking favoriteContainer and recyclerView throws with
    // favoriteContainer's resource name, since it is checked fourth and recyclerView seventh.
    missingId: {
      id = R.id.circleIndicator;
      ScrollingPagerIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.emptyPlaceholder;
      ImageView emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      // The element with this id must be a FavoriteButton, or the assignment throws
      // ClassCastException.
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.favoriteContainer;
      FrameLayout favoriteContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteContainer == null) {
        break missingId;
      }

      id = R.id.favoritingNotAllowed;
      View favoritingNotAllowed = ViewBindings.findChildViewById(rootView, id);
      if (favoritingNotAllowed == null) {
        break missingId;
      }

      id = R.id.promoBannerLabel;
      TextView promoBannerLabel = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shopSimilarLayout;
      LinearLayout shopSimilarLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopSimilarLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all eight lookups
      // have passed.
      return new ItemBlockGalleryBinding((LinearLayout) rootView, circleIndicator, emptyPlaceholder,
          favoriteButton, favoriteContainer, favoritingNotAllowed, promoBannerLabel, recyclerView,
          shopSimilarLayout);
    }
    // Reached only through a break, so id always matches a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
