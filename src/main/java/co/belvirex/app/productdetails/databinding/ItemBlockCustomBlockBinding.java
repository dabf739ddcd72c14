/*
 * Wraps a product-detail block made of a ConstraintLayout root holding an ImageView and a WebView.
 * bind reuses the root as the customBlock field and looks up the other two by id. It returns a
 * binding only when both exist and otherwise throws with the missing id's resource name.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ItemBlockCustomBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout customBlock;

  @NonNull
  public final ImageView loadingProgressBar;

  @NonNull
  public final WebView webView;

  private ItemBlockCustomBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customBlock, @NonNull ImageView loadingProgressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.customBlock = customBlock;
    this.loadingProgressBar = loadingProgressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockCustomBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockCustomBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params. Attaching is done separately below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_block_custom_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockCustomBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a wrong root type fails with
      // ClassCastException rather than the missing-view message. customBlock and getRoot are the
      // same object.
      ConstraintLayout customBlock = (ConstraintLayout) rootView;

      id = R.id.loadingProgressBar;
      // The view with this id must be an ImageView, since the lookup's result is cast on
      // assignment.
      ImageView loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ItemBlockCustomBlockBinding((ConstraintLayout) rootView, customBlock,
          loadingProgressBar, webView);
    }
    // id holds loadingProgressBar or webView, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
