/*
 * Holds the item_block_variant_selection_inline layout, whose root is a RecyclerView exposed as
 * recyclerView, the same object getRoot() returns. The inflate overloads build the tree and pass
 * its root to bind, which only null-checks and casts it, since there is no child to look up.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.productdetails.R;

public final class ItemBlockVariantSelectionInlineBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemBlockVariantSelectionInlineBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockVariantSelectionInlineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockVariantSelectionInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand below keeps the returned view the root, not the parent, and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_block_variant_selection_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockVariantSelectionInlineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ItemBlockVariantSelectionInlineBinding((RecyclerView) rootView, recyclerView);
  }
}
