/*
 * Binds the sort_by layout, whose root is a single TextView, so the root and sortLabel are one
 * view. inflate builds the layout and bind wraps the root without any child lookup.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.commonui.R;

public final class SortByBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sortLabel;

  private SortByBinding(@NonNull TextView rootView, @NonNull TextView sortLabel) {
    this.rootView = rootView;
    this.sortLabel = sortLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SortByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the TextView itself; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortByBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root itself, so sortLabel and getRoot() return the same object; the cast
    // throws ClassCastException if the layout root is not a TextView.
    TextView sortLabel = (TextView) rootView;

    return new SortByBinding((TextView) rootView, sortLabel);
  }
}
