/*
 * Ties the dialog_fragment_provinces layout to typed fields for its search field and province
 * list. The inflate overloads build the views and hand the root to bind, which looks up each
 * required child by id and throws when one is absent; getRoot returns the LinearLayout root
 * holding both.
 */
package co.belvirex.app.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.address.R;

/**
 * Views of dialog_fragment_provinces: the province search field above the province list.
 */
public final class DialogFragmentProvincesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView provincesRecyclerView;

  @NonNull
  public final EditText provincesSearch;

  /**
   * Private and called only from bind, after both children were found, so neither field holds
   * null.
   */
  private DialogFragmentProvincesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView provincesRecyclerView, @NonNull EditText provincesSearch) {
    this.rootView = rootView;
    this.provincesRecyclerView = provincesRecyclerView;
    this.provincesSearch = provincesSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentProvincesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentProvincesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent; the parent,
    // when given, still supplies the root's layout params, and attachToParent adds the root by
    // hand afterwards.
    View root = inflater.inflate(R.layout.dialog_fragment_provinces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentProvincesBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends at the first missing view while id still holds that view's id, so
    // the error names it, e.g. provincesSearch when only the list was found.
    missingId: {
      id = R.id.provincesRecyclerView;
      RecyclerView provincesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (provincesRecyclerView == null) {
        break missingId;
      }

      id = R.id.provincesSearch;
      EditText provincesSearch = ViewBindings.findChildViewById(rootView, id);
      if (provincesSearch == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout throws ClassCastException here.
      return new DialogFragmentProvincesBinding((LinearLayout) rootView, provincesRecyclerView,
          provincesSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
