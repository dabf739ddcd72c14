/*
 * Binds the fragment_wishlist_naming layout: a name EditText, two labels, a progress bar and an
 * update button under a ConstraintLayout root. Callers get a binding from either inflate overload,
 * or straight from bind for a view already inflated. All routes run the same five lookups. Either
 * every field is set, or no binding is returned and a NullPointerException names the first child
 * not found.
 */
package co.belvirex.app.wishlists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.wishlists.R;

public final class FragmentWishlistNamingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText listNamingEditText;

  @NonNull
  public final TextView maxCharacterTV;

  @NonNull
  public final TextView namingInputTitleTV;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final Button updateWishlistNameBtn;

  /**
   * Only bind calls this constructor, and only after every child has been found.
   */
  private FragmentWishlistNamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText listNamingEditText, @NonNull TextView maxCharacterTV,
      @NonNull TextView namingInputTitleTV, @NonNull ProgressBar progressIndicator,
      @NonNull Button updateWishlistNameBtn) {
    this.rootView = rootView;
    this.listNamingEditText = listNamingEditText;
    this.maxCharacterTV = maxCharacterTV;
    this.namingInputTitleTV = namingInputTitleTV;
    this.progressIndicator = progressIndicator;
    this.updateWishlistNameBtn = updateWishlistNameBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishlistNamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishlistNamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only on request; in that case parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_wishlist_naming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishlistNamingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and breaking out skips the rest, so only the first missing child
    // is reported even when several are absent. If maxCharacterTV and updateWishlistNameBtn are
    // both missing, the message names maxCharacterTV.
    missingId: {
      id = R.id.listNamingEditText;
      EditText listNamingEditText = ViewBindings.findChildViewById(rootView, id);
      if (listNamingEditText == null) {
        break missingId;
      }

      id = R.id.maxCharacterTV;
      TextView maxCharacterTV = ViewBindings.findChildViewById(rootView, id);
      if (maxCharacterTV == null) {
        break missingId;
      }

      id = R.id.namingInputTitleTV;
      TextView namingInputTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (namingInputTitleTV == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.updateWishlistNameBtn;
      Button updateWishlistNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateWishlistNameBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here.
      return new FragmentWishlistNamingBinding((ConstraintLayout) rootView, listNamingEditText,
          maxCharacterTV, namingInputTitleTV, progressIndicator, updateWishlistNameBtn);
    }
    // Reached only through a break, with id left on the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
