/*
 * Holds the item_inline_product_option layout, whose root is an InlineSelectorView exposed as
 * inlineProductOption, the same object getRoot() returns. Inflating builds the view and bind casts
 * it; with no child ids to look up, the only failures are a null root or a root of another type.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;
import co.belvirex.commonui.customsviews.InlineSelectorView;

public final class ItemInlineProductOptionBinding implements ViewBinding {
  @NonNull
  private final InlineSelectorView rootView;

  @NonNull
  public final InlineSelectorView inlineProductOption;

  private ItemInlineProductOptionBinding(@NonNull InlineSelectorView rootView,
      @NonNull InlineSelectorView inlineProductOption) {
    this.rootView = rootView;
    this.inlineProductOption = inlineProductOption;
  }

  @Override
  @NonNull
  public InlineSelectorView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInlineProductOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInlineProductOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the result is the selector view carrying the
    // parent's layout params; attaching, when asked, happens next.
    View root = inflater.inflate(R.layout.item_inline_product_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInlineProductOptionBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since casting null does
    // not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    InlineSelectorView inlineProductOption = (InlineSelectorView) rootView;

    return new ItemInlineProductOptionBinding((InlineSelectorView) rootView, inlineProductOption);
  }
}
