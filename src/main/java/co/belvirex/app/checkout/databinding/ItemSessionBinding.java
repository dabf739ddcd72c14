/*
 * Binds the session item layout. Under a FrameLayout root it holds a sign-in layout with its text,
 * a signed-in layout with its text, and an email text view. inflate loads R.layout.item_session
 * and passes the root to bind. bind resolves all five children by id and throws on the first one
 * absent. Both the sign-in and the signed-in layouts must exist for a binding to be returned.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ItemSessionBinding implements ViewBinding {
  /**
   * The root is typed as FrameLayout, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final TextView signInTextView;

  @NonNull
  public final LinearLayout signedInLayout;

  @NonNull
  public final TextView signedInTextView;

  private ItemSessionBinding(@NonNull FrameLayout rootView, @NonNull TextView emailTextView,
      @NonNull LinearLayout signInLayout, @NonNull TextView signInTextView,
      @NonNull LinearLayout signedInLayout, @NonNull TextView signedInTextView) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.signInLayout = signInLayout;
    this.signInTextView = signInTextView;
    this.signedInLayout = signedInLayout;
    this.signedInTextView = signedInTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item's own root is returned for bind. Attaching is done
    // below only when asked.
    View root = inflater.inflate(R.layout.item_session, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      LinearLayout signInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.signInTextView;
      TextView signInTextView = ViewBindings.findChildViewById(rootView, id);
      if (signInTextView == null) {
        break missingId;
      }

      // The lookup matches by id regardless of a view's visibility. signedInLayout must therefore
      // exist in the tree even while signInLayout is the one shown.
      id = R.id.signedInLayout;
      LinearLayout signedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (signedInLayout == null) {
        break missingId;
      }

      id = R.id.signedInTextView;
      TextView signedInTextView = ViewBindings.findChildViewById(rootView, id);
      if (signedInTextView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a layout whose root is another ViewGroup throws
      // ClassCastException here.
      return new ItemSessionBinding((FrameLayout) rootView, emailTextView, signInLayout,
          signInTextView, signedInLayout, signedInTextView);
    }
    // Example: if emailTextView is absent, id never moves past it, so the message names
    // emailTextView even if other views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
