/*
 * Holds the views of the item_review_header layout: a ConstraintLayout root with an image, the
 * product's title, a rating bar, a rating summary text and a write-review button. The inflate
 * overloads build the tree and hand its root to bind, which looks up the five children by id in
 * declaration order and throws a NullPointerException on the first one it cannot find, so a
 * returned binding has every field set.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ItemReviewHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingInfo;

  @NonNull
  public final Button writeReviewButton;

  private ItemReviewHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView productTitle, @NonNull RatingBar ratingBar, @NonNull TextView ratingInfo,
      @NonNull Button writeReviewButton) {
    this.rootView = rootView;
    this.image = image;
    this.productTitle = productTitle;
    this.ratingBar = ratingBar;
    this.ratingInfo = ratingInfo;
    this.writeReviewButton = writeReviewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the root, not the parent, while still applying the parent's
    // layout params; the manual attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_review_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to that lookup's id.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingInfo;
      TextView ratingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ratingInfo == null) {
        break missingId;
      }

      id = R.id.writeReviewButton;
      // The lookup's generic result is cast to Button on assignment, so the view in the layout
      // must be of that type.
      Button writeReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewButton == null) {
        break missingId;
      }

      return new ItemReviewHeaderBinding((ConstraintLayout) rootView, image, productTitle,
          ratingBar, ratingInfo, writeReviewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
