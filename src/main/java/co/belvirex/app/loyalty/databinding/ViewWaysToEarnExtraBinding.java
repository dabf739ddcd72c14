/*
 * Binds the ways-to-earn-extra section: a LinearLayout root with a title, a divider, a
 * RecyclerView and an expand-action text. bind looks up the four children in order and stops at
 * the first absent one, reporting its resource name in a NullPointerException. The inflate
 * overloads inflate the layout and pass its root to bind.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.loyalty.R;

public final class ViewWaysToEarnExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView expandActionTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  private ViewWaysToEarnExtraBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
      @NonNull TextView expandActionTextView, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.expandActionTextView = expandActionTextView;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaysToEarnExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaysToEarnExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root is returned. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_ways_to_earn_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaysToEarnExtraBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.expandActionTextView;
      TextView expandActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandActionTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // RecyclerView comes from androidx. A view of another class under this id fails the implied
      // cast with a ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewWaysToEarnExtraBinding((LinearLayout) rootView, dividerView,
          expandActionTextView, recyclerView, titleTextView);
    }
    // For example, with dividerView present and expandActionTextView absent, id still holds
    // expandActionTextView's id here and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
