/*
 * Binds the quick-open product layout: a done button, progress bar, divider, image card with
 * product image, item details block with name and price, a promo title, a list and a view-product
 * label. inflate builds the layout from fragment_quick_open_product and passes its root to bind,
 * and bind can also be called on a root inflated elsewhere. bind resolves all eleven child views
 * in a fixed order before constructing anything, so either every field is set or no binding is
 * returned at all. The root itself is exposed only through getRoot.
 */
package co.belvirex.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.commonui.R;

public final class FragmentQuickOpenProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton baseDoneButton;

  @NonNull
  public final ProgressBar dialogProgressBar;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ConstraintLayout itemDetailsLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView promoBannerTitleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView viewProduct;

  /**
   * Private, so bind is the only path to an instance and every argument has already passed a null
   * check there.
   */
  private FragmentQuickOpenProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton baseDoneButton, @NonNull ProgressBar dialogProgressBar,
      @NonNull View dividerView, @NonNull CardView imageCard,
      @NonNull ConstraintLayout itemDetailsLayout, @NonNull TextView itemName,
      @NonNull TextView priceTextView, @NonNull ImageView productImage,
      @NonNull TextView promoBannerTitleText, @NonNull RecyclerView recyclerView,
      @NonNull TextView viewProduct) {
    this.rootView = rootView;
    this.baseDoneButton = baseDoneButton;
    this.dialogProgressBar = dialogProgressBar;
    this.dividerView = dividerView;
    this.imageCard = imageCard;
    this.itemDetailsLayout = itemDetailsLayout;
    this.itemName = itemName;
    this.priceTextView = priceTextView;
    this.productImage = productImage;
    this.promoBannerTitleText = promoBannerTitleText;
    this.recyclerView = recyclerView;
    this.viewProduct = viewProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickOpenProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout params; callers such as a fragment
    // returning getRoot from its view creation can then attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickOpenProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the root receive layout params
    // sized for that parent, and makes inflate return the root itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_quick_open_product, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickOpenProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on failure, the shared variable names the
      // first view not found; later views are not checked once one fails.
      id = R.id.baseDoneButton;
      // findChildViewById is generic, so the assignment checks the found view's class; a view with
      // this id that is not an AppCompatButton throws ClassCastException here rather than
      // returning null.
      AppCompatButton baseDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (baseDoneButton == null) {
        break missingId;
      }

      id = R.id.dialogProgressBar;
      ProgressBar dialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.itemDetailsLayout;
      ConstraintLayout itemDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsLayout == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.promoBannerTitleText;
      TextView promoBannerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerTitleText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Example: if the layout had every view except recyclerView, the first nine lookups succeed,
      // the break leaves id set to R.id.recyclerView, and the message names that id.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewProduct;
      TextView viewProduct = ViewBindings.findChildViewById(rootView, id);
      if (viewProduct == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose root is another ViewGroup
      // fails with ClassCastException even when every child was found.
      return new FragmentQuickOpenProductBinding((ConstraintLayout) rootView, baseDoneButton,
          dialogProgressBar, dividerView, imageCard, itemDetailsLayout, itemName, priceTextView,
          productImage, promoBannerTitleText, recyclerView, viewProduct);
    }
    // getResourceName turns the numeric id into its package-qualified name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
