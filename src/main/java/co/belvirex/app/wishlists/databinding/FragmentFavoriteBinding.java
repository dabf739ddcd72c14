/*
 * Binds the fragment_favorite layout's views under a ConstraintLayout root: an item-count label,
 * an empty-state panel, the favourites RecyclerView and a progress bar. inflate builds the layout
 * and delegates to bind, which finds all four children before it constructs the binding. A
 * returned instance therefore never holds a null view. Instead, the first absent child ends the
 * lookup with a NullPointerException carrying its resource name.
 */
package co.belvirex.app.wishlists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.wishlists.R;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favoriteItemsCount;

  @NonNull
  public final LinearLayout favoritesEmptyStateView;

  @NonNull
  public final RecyclerView favoritesRecyclerView;

  @NonNull
  public final ProgressBar progressIndicator;

  private FragmentFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favoriteItemsCount, @NonNull LinearLayout favoritesEmptyStateView,
      @NonNull RecyclerView favoritesRecyclerView, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.favoriteItemsCount = favoriteItemsCount;
    this.favoritesEmptyStateView = favoritesEmptyStateView;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the explicit addView below does it
    // instead. That call throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id names the child that failed. If
    // favoritesRecyclerView is absent, progressIndicator is never searched and the message names
    // favoritesRecyclerView.
    missingId: {
      id = R.id.favoriteItemsCount;
      TextView favoriteItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItemsCount == null) {
        break missingId;
      }

      id = R.id.favoritesEmptyStateView;
      LinearLayout favoritesEmptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesEmptyStateView == null) {
        break missingId;
      }

      id = R.id.favoritesRecyclerView;
      RecyclerView favoritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new FragmentFavoriteBinding((ConstraintLayout) rootView, favoriteItemsCount,
          favoritesEmptyStateView, favoritesRecyclerView, progressIndicator);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
