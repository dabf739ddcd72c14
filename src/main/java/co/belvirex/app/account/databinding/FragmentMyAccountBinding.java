/*
 * Typed handles on fragment_my_account: a FrameLayout root holding the account menu list, a
 * greeting label, a progress bar, and a recently-viewed section with its own list and empty-state
 * text. bind looks up all six children in a fixed order before constructing anything, so a holder
 * only exists when the whole layout matched. The first absent id stops the search and is reported
 * in a NullPointerException. The fields are final and hold the exact view instances found at bind
 * time.
 */
package co.belvirex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.account.R;

public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView accountMenuRecyclerView;

  @NonNull
  public final TextView hiUserLabel;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final TextView recentlyViewedEmptyStateView;

  @NonNull
  public final RecyclerView recentlyViewedRecyclerView;

  @NonNull
  public final LinearLayout recentlyViewedSection;

  private FragmentMyAccountBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView accountMenuRecyclerView, @NonNull TextView hiUserLabel,
      @NonNull ProgressBar progressIndicator, @NonNull TextView recentlyViewedEmptyStateView,
      @NonNull RecyclerView recentlyViewedRecyclerView,
      @NonNull LinearLayout recentlyViewedSection) {
    this.rootView = rootView;
    this.accountMenuRecyclerView = accountMenuRecyclerView;
    this.hiUserLabel = hiUserLabel;
    this.progressIndicator = progressIndicator;
    this.recentlyViewedEmptyStateView = recentlyViewedEmptyStateView;
    this.recentlyViewedRecyclerView = recentlyViewedRecyclerView;
    this.recentlyViewedSection = recentlyViewedSection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the parent only provides layout params. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks: accountMenuRecyclerView, hiUserLabel, progressIndicator,
      // recentlyViewedEmptyStateView, recentlyViewedRecyclerView, recentlyViewedSection. If the
      // greeting label and the section were both absent, the search would stop at hiUserLabel and
      // only that id would be named.
      id = R.id.accountMenuRecyclerView;
      RecyclerView accountMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.hiUserLabel;
      TextView hiUserLabel = ViewBindings.findChildViewById(rootView, id);
      if (hiUserLabel == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recentlyViewedEmptyStateView;
      TextView recentlyViewedEmptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedEmptyStateView == null) {
        break missingId;
      }

      id = R.id.recentlyViewedRecyclerView;
      RecyclerView recentlyViewedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentlyViewedSection;
      LinearLayout recentlyViewedSection = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedSection == null) {
        break missingId;
      }

      // Casting requires a FrameLayout root; a layout whose root changed type would pass every
      // lookup and still fail here.
      return new FragmentMyAccountBinding((FrameLayout) rootView, accountMenuRecyclerView,
          hiUserLabel, progressIndicator, recentlyViewedEmptyStateView, recentlyViewedRecyclerView,
          recentlyViewedSection);
    }
    // id keeps the value set just before the failed lookup; getResourceName gives the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
