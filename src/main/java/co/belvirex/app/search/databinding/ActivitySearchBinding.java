/*
 * Gives typed access to the ten views of the search screen layout: a toolbar, a search bar, two
 * recommendation views, a product list, an empty-state text, a progress bar, a cart text view, and
 * the barcodeScannerLayout and photoSearchLayout containers. inflate loads the layout and passes
 * its root to bind, which looks each child up by id. The instance is built only when all ten are
 * found, and the root must be a LinearLayout because bind casts it.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.belvirex.app.search.R;
import co.belvirex.app.search.utils.customviews.RecommendationsView;
import co.belvirex.app.search.utils.customviews.SearchBar;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barcodeScannerLayout;

  @NonNull
  public final TextView cartIconView;

  /**
   * The two RecommendationsView fields come from different ids, collectionsRecommendationsView and
   * searchRecommendationsView, and are separate views.
   */
  @NonNull
  public final RecommendationsView collectionsRecommendationsView;

  @NonNull
  public final LinearLayout photoSearchLayout;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * A project class; bind needs the view under R.id.searchBar to be that class, or the assignment
   * fails with ClassCastException.
   */
  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final TextView searchEmptyStateView;

  @NonNull
  public final RecyclerView searchProductsRecyclerView;

  @NonNull
  public final RecommendationsView searchRecommendationsView;

  /**
   * This is the appcompat Toolbar, not the framework one, so the view with this id must be of that
   * class.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barcodeScannerLayout, @NonNull TextView cartIconView, @NonNull RecommendationsView collectionsRecommendationsView, @NonNull LinearLayout photoSearchLayout, @NonNull ProgressBar progressIndicator, @NonNull SearchBar searchBar, @NonNull TextView searchEmptyStateView, @NonNull RecyclerView searchProductsRecyclerView, @NonNull RecommendationsView searchRecommendationsView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barcodeScannerLayout = barcodeScannerLayout;
    this.cartIconView = cartIconView;
    this.collectionsRecommendationsView = collectionsRecommendationsView;
    this.photoSearchLayout = photoSearchLayout;
    this.progressIndicator = progressIndicator;
    this.searchBar = searchBar;
    this.searchEmptyStateView = searchEmptyStateView;
    this.searchProductsRecyclerView = searchProductsRecyclerView;
    this.searchRecommendationsView = searchRecommendationsView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by hand, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Records the current lookup's id so the code after the block can report which view was
    // missing.
    int id;
    missingId: {
      id = R.id.barcodeScannerLayout;
      LinearLayout barcodeScannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScannerLayout == null) {
        break missingId;
      }

      id = R.id.cartIconView;
      TextView cartIconView = ViewBindings.findChildViewById(rootView, id);
      if (cartIconView == null) {
        break missingId;
      }

      id = R.id.collectionsRecommendationsView;
      // findChildViewById is generic, so the cast to RecommendationsView happens at this
      // assignment; a view of another class with this id throws ClassCastException rather than
      // breaking out.
      RecommendationsView collectionsRecommendationsView = ViewBindings.findChildViewById(rootView, id);
      if (collectionsRecommendationsView == null) {
        break missingId;
      }

      id = R.id.photoSearchLayout;
      LinearLayout photoSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoSearchLayout == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchEmptyStateView;
      TextView searchEmptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateView == null) {
        break missingId;
      }

      id = R.id.searchProductsRecyclerView;
      RecyclerView searchProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchProductsRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchRecommendationsView;
      RecommendationsView searchRecommendationsView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecommendationsView == null) {
        break missingId;
      }

      // Checked last: if the toolbar and the search bar are both missing, searchBar is reported
      // because it is checked earlier.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast to LinearLayout here.
      return new ActivitySearchBinding((LinearLayout) rootView, barcodeScannerLayout, cartIconView, collectionsRecommendationsView, photoSearchLayout, progressIndicator, searchBar, searchEmptyStateView, searchProductsRecyclerView, searchRecommendationsView, toolbar);
    }
    // Resolves the failed numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
