/*
 * Binds dialog_fragment_my_rewards, a LinearLayout with a toolbar, an applied-discount banner and
 * its text, a RecyclerView, an empty state, a progress bar and an apply button. bind casts the
 * root, and the constructor fills every field through ActivityMyRewardsBinding.find. Any absent id
 * therefore throws a NullPointerException naming it.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.loyalty.R;
import co.belvirex.app.utils.customviews.EmptyStateView;

/** View binding for dialog_fragment_my_rewards; every view is required. */
public final class DialogFragmentMyRewardsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final LinearLayout appliedDiscountBannerLayout;
  @NonNull public final TextView appliedRewardTextView;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView settingUpTextView;
  @NonNull public final EmptyStateView emptyStateView;
  @NonNull public final ProgressBar progressIndicator;
  @NonNull public final AppCompatButton applyRewardButton;

  /**
   * Lookups run in field order. The first missing view stops construction, so no partly filled
   * binding escapes.
   */
  private DialogFragmentMyRewardsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // find is package-private, so this sharing works only while both bindings stay in the same
    // package.
    toolbar = ActivityMyRewardsBinding.find(rootView, R.id.toolbar);
    appliedDiscountBannerLayout = ActivityMyRewardsBinding.find(rootView, R.id.appliedDiscountBannerLayout);
    appliedRewardTextView = ActivityMyRewardsBinding.find(rootView, R.id.appliedRewardTextView);
    recyclerView = ActivityMyRewardsBinding.find(rootView, R.id.recyclerView);
    settingUpTextView = ActivityMyRewardsBinding.find(rootView, R.id.settingUpTextView);
    emptyStateView = ActivityMyRewardsBinding.find(rootView, R.id.emptyStateView);
    progressIndicator = ActivityMyRewardsBinding.find(rootView, R.id.progressIndicator);
    applyRewardButton = ActivityMyRewardsBinding.find(rootView, R.id.applyRewardButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists here, so callers must pass a parent or null and the
   * attach flag.
   */
  @NonNull
  public static DialogFragmentMyRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_my_rewards, parent, false);
    // Attaching with a null parent throws, so attachToParent true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMyRewardsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout.
    return new DialogFragmentMyRewardsBinding((LinearLayout) rootView);
  }
}
