/*
 * Binds the reviews block layout item_block_reviews. Under a LinearLayout root it resolves five
 * children: two LinearLayout panels, a RatingBar, a RecyclerView and a view-all TextView.
 * Inflating the layout and passing in an existing view both go through bind. bind checks each id
 * in declaration order and either builds the holder with all five references or throws, naming the
 * first missing one. The binding keeps no state beyond these final references and the root.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ItemBlockReviewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFirstReviewPanel;

  @NonNull
  public final RatingBar firstReviewRatingBar;

  @NonNull
  public final LinearLayout reviewsPanel;

  @NonNull
  public final RecyclerView reviewsRecyclerView;

  @NonNull
  public final TextView viewAllReviews;

  /**
   * Private, so every instance comes from bind with all five views already checked non-null.
   */
  private ItemBlockReviewsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addFirstReviewPanel, @NonNull RatingBar firstReviewRatingBar,
      @NonNull LinearLayout reviewsPanel, @NonNull RecyclerView reviewsRecyclerView,
      @NonNull TextView viewAllReviews) {
    this.rootView = rootView;
    this.addFirstReviewPanel = addFirstReviewPanel;
    this.firstReviewRatingBar = firstReviewRatingBar;
    this.reviewsPanel = reviewsPanel;
    this.reviewsRecyclerView = reviewsRecyclerView;
    this.viewAllReviews = viewAllReviews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_block_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockReviewsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then breaks out on null. For example, if reviewsPanel is absent,
    // the first two lookups succeed, id becomes R.id.reviewsPanel, the break skips the remaining
    // two lookups and the return, and the exception names reviewsPanel.
    missingId: {
      id = R.id.addFirstReviewPanel;
      LinearLayout addFirstReviewPanel = ViewBindings.findChildViewById(rootView, id);
      if (addFirstReviewPanel == null) {
        break missingId;
      }

      id = R.id.firstReviewRatingBar;
      RatingBar firstReviewRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (firstReviewRatingBar == null) {
        break missingId;
      }

      id = R.id.reviewsPanel;
      LinearLayout reviewsPanel = ViewBindings.findChildViewById(rootView, id);
      if (reviewsPanel == null) {
        break missingId;
      }

      id = R.id.reviewsRecyclerView;
      RecyclerView reviewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewAllReviews;
      TextView viewAllReviews = ViewBindings.findChildViewById(rootView, id);
      if (viewAllReviews == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new ItemBlockReviewsBinding((LinearLayout) rootView, addFirstReviewPanel,
          firstReviewRatingBar, reviewsPanel, reviewsRecyclerView, viewAllReviews);
    }
    // getResourceName turns the failed id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
