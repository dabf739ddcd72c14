/*
 * Binds the related products block: a RecyclerView and a title TextView under a LinearLayout root.
 * The layout is inflated from item_block_related_products or passed in as an existing view. bind
 * is the only route to an instance; it resolves both children and throws a NullPointerException
 * naming the first missing one, so no binding exists with a null field.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;

public final class ItemBlockRelatedProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView relatedProductsRecyclerView;

  @NonNull
  public final TextView title;

  private ItemBlockRelatedProductsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView relatedProductsRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.relatedProductsRecyclerView = relatedProductsRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockRelatedProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockRelatedProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind; parent only supplies layout params.
    // When attachToParent is true, addView requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_block_related_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockRelatedProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relatedProductsRecyclerView;
      // The RecyclerView is checked before title, so it is the one reported if both are missing.
      RecyclerView relatedProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relatedProductsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemBlockRelatedProductsBinding((LinearLayout) rootView,
          relatedProductsRecyclerView, title);
    }
    // The resource name comes from the id left by the last lookup attempt, in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
