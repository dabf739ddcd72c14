/*
 * Binds the share-with-friends block from an existing root view. It has no inflate overloads, so
 * the root must come from an enclosing layout. bind casts the root to LinearLayout, and the
 * constructor fetches each child through ActivityMyRewardsBinding.find, which decides what happens
 * when a child is absent.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.loyalty.R;

/** View binding for view_share_with_friends (included in activity_my_rewards). */
public final class ViewShareWithFriendsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleTextView;
  @NonNull public final TextView descriptionTextView;
  @NonNull public final ImageView shareButton;

  private ViewShareWithFriendsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lookups run in the constructor, so they happen once per bind.
    titleTextView = ActivityMyRewardsBinding.find(rootView, R.id.titleTextView);
    descriptionTextView = ActivityMyRewardsBinding.find(rootView, R.id.descriptionTextView);
    shareButton = ActivityMyRewardsBinding.find(rootView, R.id.shareButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareWithFriendsBinding bind(@NonNull View rootView) {
    return new ViewShareWithFriendsBinding((LinearLayout) rootView);
  }
}
