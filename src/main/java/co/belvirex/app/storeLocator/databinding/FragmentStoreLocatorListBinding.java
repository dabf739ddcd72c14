/*
 * Gives typed access to fragment_store_locator_list. bind finds the list's RecyclerView and the
 * empty-state view by id, then wraps the empty state in its own ViewStoreLocatorEmptyStateBinding.
 * inflate creates the layout and hands the root to bind.
 */
package co.belvirex.app.storeLocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.storeLocator.R;
import co.belvirex.app.storeLocator.databinding.ViewStoreLocatorEmptyStateBinding;

/**
 * Views of fragment_store_locator_list: the store list and the empty state shown instead of it.
 */
public final class FragmentStoreLocatorListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view, built by ViewStoreLocatorEmptyStateBinding.bind from the
   * view found under R.id.viewEmptyState.
   */
  @NonNull
  public final ViewStoreLocatorEmptyStateBinding viewEmptyState;

  private FragmentStoreLocatorListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull ViewStoreLocatorEmptyStateBinding viewEmptyState) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewEmptyState = viewEmptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreLocatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreLocatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout's root; a requested attach goes through
    // addView and needs a parent.
    View root = inflater.inflate(R.layout.fragment_store_locator_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreLocatorListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early keeps id on the lookup that failed, which the message below then
    // names.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewEmptyState;
      // Looked up as a plain View and only then handed to the nested binding's bind, so a missing
      // empty-state view is reported here with this id.
      View viewEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyState == null) {
        break missingId;
      }
      ViewStoreLocatorEmptyStateBinding binding_viewEmptyState =
          ViewStoreLocatorEmptyStateBinding.bind(viewEmptyState);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentStoreLocatorListBinding((FrameLayout) rootView, recyclerView,
          binding_viewEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
