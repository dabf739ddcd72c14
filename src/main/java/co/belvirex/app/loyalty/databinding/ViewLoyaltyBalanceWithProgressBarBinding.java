/*
 * Binds the balance-with-progress layout: a nested balance block, tier name and level texts, a
 * progress bar with its current and maximum texts, and a LinearLayout named progressLayout. bind
 * checks seven ids in order and binds balanceView as a ViewLoyaltyBalanceBinding as soon as it is
 * found. It stops at the first missing id with a NullPointerException naming it. The inflate
 * overloads inflate the layout and pass its root to bind, and that root must be a LinearLayout.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.loyalty.R;

public final class ViewLoyaltyBalanceWithProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound through ViewLoyaltyBalanceBinding.bind, so its three children are required too.
   */
  @NonNull
  public final ViewLoyaltyBalanceBinding balanceView;

  @NonNull
  public final TextView maxProgressTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found by id below the root, so it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView tierLevelTextView;

  @NonNull
  public final TextView tierNameTextView;

  private ViewLoyaltyBalanceWithProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLoyaltyBalanceBinding balanceView, @NonNull TextView maxProgressTextView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressLayout,
      @NonNull TextView progressTextView, @NonNull TextView tierLevelTextView,
      @NonNull TextView tierNameTextView) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.maxProgressTextView = maxProgressTextView;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.progressTextView = progressTextView;
    this.tierLevelTextView = tierLevelTextView;
    this.tierNameTextView = tierNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoyaltyBalanceWithProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoyaltyBalanceWithProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. Attaching,
    // when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_loyalty_balance_with_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoyaltyBalanceWithProgressBarBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.balanceView;
      View balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }
      // A missing child inside the balance block throws from the nested bind, before any of the
      // six later ids are checked.
      ViewLoyaltyBalanceBinding binding_balanceView = ViewLoyaltyBalanceBinding.bind(balanceView);

      id = R.id.maxProgressTextView;
      TextView maxProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxProgressTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The generic findChildViewById is typed by the assignment. A view of another class under
      // this id fails with a ClassCastException rather than the missing-view error.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.tierLevelTextView;
      TextView tierLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (tierLevelTextView == null) {
        break missingId;
      }

      id = R.id.tierNameTextView;
      TextView tierNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tierNameTextView == null) {
        break missingId;
      }

      return new ViewLoyaltyBalanceWithProgressBarBinding((LinearLayout) rootView,
          binding_balanceView, maxProgressTextView, progressBar, progressLayout, progressTextView,
          tierLevelTextView, tierNameTextView);
    }
    // id holds the first id that failed. For example, if progressBar and tierNameTextView are both
    // absent, the message names progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
