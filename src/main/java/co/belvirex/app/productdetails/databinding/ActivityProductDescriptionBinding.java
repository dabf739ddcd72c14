/*
 * Exposes the views of activity_product_description: a LinearLayout root with a Toolbar and the
 * WebView that shows the description. Its inflate() overloads inflate the layout and defer to
 * bind(). bind() checks descriptionWebView first and toolbar second.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

/**
 * Implements ViewBinding, so code that knows only the interface can still reach the root through
 * getRoot().
 */
public final class ActivityProductDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProductDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull WebView descriptionWebView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.descriptionWebView = descriptionWebView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: no parent layout params are applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block on the first null skips the constructor and lands on the
    // exception below.
    missingId: {
      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProductDescriptionBinding((LinearLayout) rootView, descriptionWebView,
          toolbar);
    }
    // For example, a layout without the WebView id fails with a message naming descriptionWebView,
    // and toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
