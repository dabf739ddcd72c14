/*
 * Gives typed access to the views of the view_search_bar layout, so callers don't have to look
 * them up again. Either inflate overload builds the layout and passes its root to bind. bind finds
 * each required child by id once and stores it in a final field, and it can also wrap a tree
 * inflated elsewhere. The root FrameLayout is exposed a second time as searchBar.
 */
package co.belvirex.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.search.R;

/**
 * Instances come only from bind, so every field holds a view that was found in the tree at bind
 * time.
 */
public final class ViewSearchBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView barcodeImageView;

  @NonNull
  public final ImageView clearSearchIcon;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView photoSearchImageView;

  @NonNull
  public final FrameLayout searchBar;

  @NonNull
  public final RelativeLayout searchIcon;

  private ViewSearchBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView barcodeImageView,
      @NonNull ImageView clearSearchIcon, @NonNull EditText editText,
      @NonNull ImageView photoSearchImageView, @NonNull FrameLayout searchBar,
      @NonNull RelativeLayout searchIcon) {
    this.rootView = rootView;
    this.barcodeImageView = barcodeImageView;
    this.clearSearchIcon = clearSearchIcon;
    this.editText = editText;
    this.photoSearchImageView = photoSearchImageView;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when asked, so the returned root is the layout's own
    // view rather than the parent; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still naming that view, so the
    // exception below reports the first missing one; e.g. with editText absent the message names
    // R.id.editText's resource.
    missingId: {
      id = R.id.barcodeImageView;
      ImageView barcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImageView == null) {
        break missingId;
      }

      id = R.id.clear_search_icon;
      ImageView clearSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchIcon == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.photoSearchImageView;
      ImageView photoSearchImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoSearchImageView == null) {
        break missingId;
      }

      // The search bar needs no lookup because it is the root view itself; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout searchBar = (FrameLayout) rootView;

      id = R.id.searchIcon;
      RelativeLayout searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new ViewSearchBarBinding((FrameLayout) rootView, barcodeImageView, clearSearchIcon,
          editText, photoSearchImageView, searchBar, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
