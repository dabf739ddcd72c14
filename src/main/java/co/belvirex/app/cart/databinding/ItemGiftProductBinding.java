/*
 * Binds the item_gift_product layout, a ConstraintLayout root with four child views, into an
 * object with one final field per view. inflate loads the layout and defers to bind. bind looks
 * the ids up in order and throws, naming the first one absent, rather than return a partial
 * binding.
 */
package co.belvirex.app.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.cart.R;

public final class ItemGiftProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productLocked;

  @NonNull
  public final ImageView productSelected;

  /**
   * Private, so every instance comes from bind with four non-null views.
   */
  private ItemGiftProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView productDescription, @NonNull ImageView productImage,
      @NonNull TextView productLocked, @NonNull ImageView productSelected) {
    this.rootView = rootView;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productLocked = productLocked;
    this.productSelected = productSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand only when attachToParent is true. parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.item_gift_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // productDescription is checked first, so if it and productLocked are both absent the
      // exception names productDescription.
      id = R.id.productDescription;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productLocked;
      TextView productLocked = ViewBindings.findChildViewById(rootView, id);
      if (productLocked == null) {
        break missingId;
      }

      id = R.id.productSelected;
      ImageView productSelected = ViewBindings.findChildViewById(rootView, id);
      if (productSelected == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. A root of any class other than ConstraintLayout
      // fails at this cast with ClassCastException.
      return new ItemGiftProductBinding((ConstraintLayout) rootView, productDescription,
          productImage, productLocked, productSelected);
    }
    // Resolves the id saved before the failed lookup into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
