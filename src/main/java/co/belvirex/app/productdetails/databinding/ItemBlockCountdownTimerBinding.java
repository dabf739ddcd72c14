/*
 * Wraps the countdown timer layout item_block_countdown_timer. It holds typed references to its
 * card, its headline text and four PDPCountdownUnitView cells for days, hours, minutes and
 * seconds. The layout is either inflated here or passed in as an existing view. Both inflate
 * overloads end in bind, which looks up every child by id and builds the holder only when all six
 * are found, so a caller never gets a partly filled binding. The root must be a LinearLayout, and
 * getRoot returns that same view so it can be placed in a hierarchy.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.productdetails.utils.customviews.PDPCountdownUnitView;

public final class ItemBlockCountdownTimerBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView countdownTimerCardView;

  @NonNull
  public final PDPCountdownUnitView daysView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final PDPCountdownUnitView hoursView;

  @NonNull
  public final PDPCountdownUnitView minutesView;

  @NonNull
  public final PDPCountdownUnitView secondsView;

  private ItemBlockCountdownTimerBinding(@NonNull LinearLayout rootView,
      @NonNull CardView countdownTimerCardView, @NonNull PDPCountdownUnitView daysView,
      @NonNull TextView headlineTextView, @NonNull PDPCountdownUnitView hoursView,
      @NonNull PDPCountdownUnitView minutesView, @NonNull PDPCountdownUnitView secondsView) {
    this.rootView = rootView;
    this.countdownTimerCardView = countdownTimerCardView;
    this.daysView = daysView;
    this.headlineTextView = headlineTextView;
    this.hoursView = hoursView;
    this.minutesView = minutesView;
    this.secondsView = secondsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no container to build layout params from and the
   * result is left unattached for the caller to add.
   */
  @NonNull
  public static ItemBlockCountdownTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockCountdownTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent, so bind receives the layout's own
    // root; parent, when given, only supplies layout params. When attachToParent is true the root
    // is added by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_block_countdown_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockCountdownTimerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed, which is the
    // first missing child in lookup order. For example, if daysView is absent the card lookup
    // succeeds, id becomes R.id.daysView, and the message ends with a name of the form
    // package:id/daysView.
    int id;
    missingId: {
      id = R.id.countdownTimerCardView;
      CardView countdownTimerCardView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimerCardView == null) {
        break missingId;
      }

      id = R.id.daysView;
      PDPCountdownUnitView daysView = ViewBindings.findChildViewById(rootView, id);
      if (daysView == null) {
        break missingId;
      }

      id = R.id.headlineTextView;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.hoursView;
      PDPCountdownUnitView hoursView = ViewBindings.findChildViewById(rootView, id);
      if (hoursView == null) {
        break missingId;
      }

      id = R.id.minutesView;
      PDPCountdownUnitView minutesView = ViewBindings.findChildViewById(rootView, id);
      if (minutesView == null) {
        break missingId;
      }

      id = R.id.secondsView;
      PDPCountdownUnitView secondsView = ViewBindings.findChildViewById(rootView, id);
      if (secondsView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all six
      // children were found.
      return new ItemBlockCountdownTimerBinding((LinearLayout) rootView, countdownTimerCardView,
          daysView, headlineTextView, hoursView, minutesView, secondsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
