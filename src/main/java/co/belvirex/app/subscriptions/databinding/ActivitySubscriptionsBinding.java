/*
 * Binds activity_subscriptions: a ConstraintLayout root with a toolbar, a SwipeRefreshLayout, a
 * RecyclerView, an empty-state LinearLayout, a start-shopping button and a progress bar. bind only
 * casts the root. The private constructor then resolves the six children through find in field
 * order, so a missing child aborts construction and no partly filled binding is ever returned.
 */
package co.belvirex.app.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.subscriptions.R;

/** View binding for activity_subscriptions; every view is required. */
public final class ActivitySubscriptionsBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final LinearLayout emptySubscriptionsLayout;
  @NonNull public final AppCompatButton startShoppingButton;
  @NonNull public final ProgressBar progressIndicator;

  private ActivitySubscriptionsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // The order matters for the error: if toolbar and swipeRefresh are both absent, the exception
    // names toolbar.
    toolbar = find(rootView, R.id.toolbar);
    swipeRefresh = find(rootView, R.id.swipeRefresh);
    recyclerView = find(rootView, R.id.recyclerView);
    emptySubscriptionsLayout = find(rootView, R.id.emptySubscriptionsLayout);
    startShoppingButton = find(rootView, R.id.startShoppingButton);
    progressIndicator = find(rootView, R.id.progressIndicator);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added with addView only when asked, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here, before any child is
    // looked up.
    return new ActivitySubscriptionsBinding((ConstraintLayout) rootView);
  }

  /** A missing child is reported as a NullPointerException naming its id. */
  private static <T extends View> T find(View rootView, int id) {
    // T is inferred from the field being assigned, and the cast is unchecked. A child of the wrong
    // class therefore fails with ClassCastException in the constructor, not here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
