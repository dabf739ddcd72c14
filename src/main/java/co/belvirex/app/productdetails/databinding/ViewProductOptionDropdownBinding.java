/*
 * Holds the views of the view_product_option_dropdown layout: its LinearLayout root, exposed both
 * privately and as the public field parent, and a Spinner child. bind casts the root first, then
 * finds spinner by id and throws with the spinner's resource name if it is absent.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ViewProductOptionDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root returned by getRoot(); it shares its name with the inflate
   * argument but is unrelated to it.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final Spinner spinner;

  private ViewProductOptionDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout parent, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.parent = parent;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductOptionDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductOptionDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_product_option_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductOptionDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before the spinner lookup, so a root of another type fails with
      // ClassCastException before any missing-id error.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ViewProductOptionDropdownBinding((LinearLayout) rootView, parent, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
