/*
 * Holds the views of the view_pdp_countdown_unit layout: a LinearLayout root with two TextViews,
 * unitNumberTextView and unitTextView. The inflate overloads build the tree and pass its root to
 * bind, which finds both children by id in that order and throws, naming the missing id, if either
 * is absent.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ViewPdpCountdownUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView unitNumberTextView;

  @NonNull
  public final TextView unitTextView;

  private ViewPdpCountdownUnitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView unitNumberTextView, @NonNull TextView unitTextView) {
    this.rootView = rootView;
    this.unitNumberTextView = unitNumberTextView;
    this.unitTextView = unitTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdpCountdownUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdpCountdownUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pdp_countdown_unit, parent, false);
    // Attaching here instead of in inflate keeps root as the inflated view handed to bind; parent
    // must be non-null when this runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdpCountdownUnitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unitNumberTextView;
      TextView unitNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitNumberTextView == null) {
        break missingId;
      }

      id = R.id.unitTextView;
      TextView unitTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ViewPdpCountdownUnitBinding((LinearLayout) rootView, unitNumberTextView,
          unitTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
