/*
 * Gives typed access to the product description layout item_block_product_description: an
 * ArrowButton and a TextView under a LinearLayout root. Inflating the layout and binding an
 * existing view both go through bind. bind checks each child in turn and throws a
 * NullPointerException naming the first absent one, instead of returning a partial binding.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.utils.customviews.ArrowButton;

public final class ItemBlockProductDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowButton pdpDescriptionButton;

  @NonNull
  public final TextView pdpDescriptionHtml;

  private ItemBlockProductDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowButton pdpDescriptionButton, @NonNull TextView pdpDescriptionHtml) {
    this.rootView = rootView;
    this.pdpDescriptionButton = pdpDescriptionButton;
    this.pdpDescriptionHtml = pdpDescriptionHtml;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent, so bind receives the layout's own root.
    // When attachToParent is true, addView places that root under parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_block_product_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockProductDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks past the return, leaving id set to the id that
    // failed. If pdpDescriptionButton is found but pdpDescriptionHtml is not, id holds
    // R.id.pdpDescriptionHtml when the exception is built.
    missingId: {
      id = R.id.pdpDescriptionButton;
      ArrowButton pdpDescriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (pdpDescriptionButton == null) {
        break missingId;
      }

      id = R.id.pdpDescriptionHtml;
      TextView pdpDescriptionHtml = ViewBindings.findChildViewById(rootView, id);
      if (pdpDescriptionHtml == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ItemBlockProductDescriptionBinding((LinearLayout) rootView, pdpDescriptionButton,
          pdpDescriptionHtml);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
