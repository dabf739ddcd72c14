/*
 * Binds the activity_wishlists layout to four typed child views under a ConstraintLayout root: a
 * CartIconView, a toolbar, a FragmentContainerView and a progress bar. inflate creates the tree
 * from the layout and always passes it to bind. bind checks each child in declaration order and
 * either returns a binding holding all of them or throws, naming the first one missing. The fields
 * are final, so a binding holds the views found at bind time and keeps no other state.
 */
package co.belvirex.app.wishlists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.utils.customviews.CartIconView;
import co.belvirex.app.wishlists.R;

public final class ActivityWishlistsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CartIconView cartIconView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FragmentContainerView wishlistNavHost;

  @NonNull
  public final ProgressBar wishlistProgressBar;

  private ActivityWishlistsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CartIconView cartIconView, @NonNull Toolbar toolbar,
      @NonNull FragmentContainerView wishlistNavHost, @NonNull ProgressBar wishlistProgressBar) {
    this.rootView = rootView;
    this.cartIconView = cartIconView;
    this.toolbar = toolbar;
    this.wishlistNavHost = wishlistNavHost;
    this.wishlistProgressBar = wishlistProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishlistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishlistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the flag check below, so the same inflate call serves both attached and
    // detached use. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_wishlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishlistsBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Each step stores the resource id before its lookup, so a break leaves id pointing at the
    // view just found missing. For example, a layout without wishlistNavHost passes the first two
    // checks and reports wishlistNavHost.
    missingId: {
      id = R.id.cartIconView;
      CartIconView cartIconView = ViewBindings.findChildViewById(rootView, id);
      if (cartIconView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wishlistNavHost;
      // The lookup's generic return type is taken from this variable. A view with this id that is
      // not a FragmentContainerView therefore fails with ClassCastException rather than the
      // missing-view error.
      FragmentContainerView wishlistNavHost = ViewBindings.findChildViewById(rootView, id);
      if (wishlistNavHost == null) {
        break missingId;
      }

      id = R.id.wishlistProgressBar;
      ProgressBar wishlistProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (wishlistProgressBar == null) {
        break missingId;
      }

      // The root cast comes last, after all four children are found. A layout whose root is not a
      // ConstraintLayout therefore passes every lookup and then fails here.
      return new ActivityWishlistsBinding((ConstraintLayout) rootView, cartIconView, toolbar,
          wishlistNavHost, wishlistProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
