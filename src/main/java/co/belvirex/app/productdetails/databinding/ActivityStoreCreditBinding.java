/*
 * Gives access to the views of activity_store_credit: a Toolbar and the TextView that shows store
 * credit, under a LinearLayout root. inflate() builds the tree, and bind() checks for
 * storeCreditTextView and then toolbar, throwing when either is absent.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ActivityStoreCreditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView storeCreditTextView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityStoreCreditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView storeCreditTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.storeCreditTextView = storeCreditTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root stands alone, and the caller has
    // to set it as content or add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToRoot false, the inflater still uses the parent to generate
    // layout params for the LinearLayout root.
    View root = inflater.inflate(R.layout.activity_store_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreCreditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.storeCreditTextView;
      TextView storeCreditTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeCreditTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityStoreCreditBinding((LinearLayout) rootView, storeCreditTextView, toolbar);
    }
    // If both views are missing, only storeCreditTextView is named. Its lookup runs first and
    // breaks out before toolbar is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
