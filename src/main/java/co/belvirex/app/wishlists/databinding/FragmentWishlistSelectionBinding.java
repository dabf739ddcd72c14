/*
 * Binds the fragment_wishlist_selection layout to a progress indicator, a LinearLayout, a
 * RecyclerView and a ScrollView found under a ConstraintLayout root. bind is the only place a
 * binding is constructed, and both inflate overloads reach it after inflating, so every caller
 * gets either all four views or an exception. Nothing is cached between calls; each inflate or
 * bind produces a new, independent binding over the views it was given.
 */
package co.belvirex.app.wishlists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.wishlists.R;

public final class FragmentWishlistSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * This field is typed LinearLayout, and bind looks it up with the id
   * wishlist_select_recycler_card_view. A view with that id of any other type fails the assignment
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout wishlistSelectRecyclerCardView;

  @NonNull
  public final RecyclerView wishlistSelectionRecyclerView;

  @NonNull
  public final ScrollView wishlistSelectionScrollView;

  private FragmentWishlistSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressIndicator,
      @NonNull LinearLayout wishlistSelectRecyclerCardView,
      @NonNull RecyclerView wishlistSelectionRecyclerView,
      @NonNull ScrollView wishlistSelectionScrollView) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.wishlistSelectRecyclerCardView = wishlistSelectRecyclerCardView;
    this.wishlistSelectionRecyclerView = wishlistSelectionRecyclerView;
    this.wishlistSelectionScrollView = wishlistSelectionScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishlistSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): the root is detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishlistSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_wishlist_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishlistSelectionBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Each id is stored before its lookup, so the first null leaves id on the missing view. For
    // example, if only the ScrollView is absent, three lookups succeed and the error names
    // wishlistSelectionScrollView.
    missingId: {
      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.wishlist_select_recycler_card_view;
      // The field name is camelCase while the id uses underscores, so a missing view is reported
      // as wishlist_select_recycler_card_view.
      LinearLayout wishlistSelectRecyclerCardView = ViewBindings.findChildViewById(rootView, id);
      if (wishlistSelectRecyclerCardView == null) {
        break missingId;
      }

      id = R.id.wishlistSelectionRecyclerView;
      RecyclerView wishlistSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wishlistSelectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.wishlistSelectionScrollView;
      ScrollView wishlistSelectionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (wishlistSelectionScrollView == null) {
        break missingId;
      }

      return new FragmentWishlistSelectionBinding((ConstraintLayout) rootView, progressIndicator,
          wishlistSelectRecyclerCardView, wishlistSelectionRecyclerView, wishlistSelectionScrollView);
    }
    // The integer id is turned into its full resource name so the exception text is readable. For
    // example, a missing RecyclerView gives a message ending in id/wishlistSelectionRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
