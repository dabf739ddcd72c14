/*
 * Gives typed access to the item_ugc_header layout, whose root view is the header TextView.
 * inflate builds the layout, adds it to parent only when asked, and bind wraps the root.
 */
package co.belvirex.app.ugc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.ugc.R;

/**
 * Views of item_ugc_header, whose root is the header text itself.
 */
public final class ItemUgcHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerTextView;

  private ItemUgcHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUgcHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ugc_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUgcHeaderBinding bind(@NonNull View rootView) {
    // A null root from a caller that ignores the annotation fails here, with the argument's name
    // in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the root itself is cast to TextView and serves as both getRoot
    // and headerTextView. A layout with another root type fails at this cast.
    TextView headerTextView = (TextView) rootView;

    return new ItemUgcHeaderBinding((TextView) rootView, headerTextView);
  }
}
