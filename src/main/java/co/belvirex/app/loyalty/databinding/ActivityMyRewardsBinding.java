/*
 * Binds activity_my_rewards, a LinearLayout with a toolbar, a SwipeRefreshLayout, two
 * RecyclerViews, an included share section, an empty state and a progress bar. Unlike the bindings
 * with a labeled block, the lookups happen in the constructor. bind only casts the root and
 * constructs, and each field is filled through find, which throws on the first absent id.
 * DialogFragmentMyRewardsBinding also uses find.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.loyalty.R;
import co.belvirex.app.loyalty.utils.customviews.WaysToEarnExtraView;
import co.belvirex.app.utils.customviews.EmptyStateView;

/** View binding for activity_my_rewards; every view is required. */
public final class ActivityMyRewardsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final FrameLayout balanceSectionContainer;
  @NonNull public final LinearLayout unclaimedRewardsLayout;
  @NonNull public final RecyclerView unclaimedRewardsRecyclerView;
  @NonNull public final RecyclerView purchasableRewardsRecyclerView;
  @NonNull public final WaysToEarnExtraView waysToEarnExtraView;
  @NonNull public final ViewShareWithFriendsBinding shareWithFriendsView;
  @NonNull public final TextView settingUpTextView;
  @NonNull public final EmptyStateView emptyStateView;
  @NonNull public final ProgressBar progressIndicator;

  /**
   * Fields are assigned in this order, so when several views are absent the exception names the
   * earliest one here.
   */
  private ActivityMyRewardsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    toolbar = find(rootView, R.id.toolbar);
    swipeRefresh = find(rootView, R.id.swipeRefresh);
    contentLayout = find(rootView, R.id.contentLayout);
    balanceSectionContainer = find(rootView, R.id.balanceSectionContainer);
    unclaimedRewardsLayout = find(rootView, R.id.unclaimedRewardsLayout);
    unclaimedRewardsRecyclerView = find(rootView, R.id.unclaimedRewardsRecyclerView);
    purchasableRewardsRecyclerView = find(rootView, R.id.purchasableRewardsRecyclerView);
    waysToEarnExtraView = find(rootView, R.id.waysToEarnExtraView);
    // The included view is found by its id and then wrapped by ViewShareWithFriendsBinding.bind.
    // This field therefore exposes the included layout's binding rather than a raw view.
    shareWithFriendsView = ViewShareWithFriendsBinding.bind(find(rootView, R.id.shareWithFriendsView));
    settingUpTextView = find(rootView, R.id.settingUpTextView);
    emptyStateView = find(rootView, R.id.emptyStateView);
    progressIndicator = find(rootView, R.id.progressIndicator);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_my_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRewardsBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException before any lookup runs.
    return new ActivityMyRewardsBinding((LinearLayout) rootView);
  }

  /** A missing child is reported as a NullPointerException naming its id. */
  static <T extends View> T find(View rootView, int id) {
    // T is inferred from the field being assigned, so a view of another type fails with
    // ClassCastException at that assignment, not here.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
