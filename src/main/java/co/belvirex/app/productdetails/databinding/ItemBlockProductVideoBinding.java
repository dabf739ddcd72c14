/*
 * Wraps the product video layout item_block_product_video, a FrameLayout root with a LinearLayout
 * and a TextView inside. The layout is either inflated here or bound from an existing view. Both
 * inflate methods defer to bind, which constructs the holder only once both children are found,
 * and otherwise throws naming the missing id.
 */
package co.belvirex.app.productdetails.databinding;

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

import co.belvirex.app.productdetails.R;

public final class ItemBlockProductVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout productVideoBackground;

  @NonNull
  public final TextView productVideoTextView;

  private ItemBlockProductVideoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout productVideoBackground, @NonNull TextView productVideoTextView) {
    this.rootView = rootView;
    this.productVideoBackground = productVideoBackground;
    this.productVideoTextView = productVideoTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, and the result is left
   * unattached.
   */
  @NonNull
  public static ItemBlockProductVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockProductVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent. When attachToParent is true,
    // the root is added by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_block_product_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockProductVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.productVideoBackground;
      // Lookups run in a fixed order, background then text, and that order decides which id the
      // exception reports when both are absent.
      LinearLayout productVideoBackground = ViewBindings.findChildViewById(rootView, id);
      if (productVideoBackground == null) {
        break missingId;
      }

      id = R.id.productVideoTextView;
      TextView productVideoTextView = ViewBindings.findChildViewById(rootView, id);
      if (productVideoTextView == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException.
      return new ItemBlockProductVideoBinding((FrameLayout) rootView, productVideoBackground,
          productVideoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
