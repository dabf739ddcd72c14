/*
 * Binds the sheet_shipping_method layout, holding a RecyclerView of shipping methods and a title
 * TextView under a LinearLayout root. inflate passes the new tree to bind, which requires both
 * children. If one is absent, bind throws NullPointerException naming the first missing id,
 * checking the list before the title.
 */
package co.belvirex.app.checkout.databinding;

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

import co.belvirex.app.checkout.R;

public final class SheetShippingMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView shippingMethodList;

  @NonNull
  public final TextView shippingMethodTitle;

  private SheetShippingMethodBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView shippingMethodList, @NonNull TextView shippingMethodTitle) {
    this.rootView = rootView;
    this.shippingMethodList = shippingMethodList;
    this.shippingMethodTitle = shippingMethodTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false and the view is added by hand, so bind receives the inflated root.
    // A null parent with attachToParent true throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.sheet_shipping_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetShippingMethodBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.shipping_method_list;
      // The found view is cast to RecyclerView on assignment, so a different widget carrying this
      // id throws ClassCastException.
      RecyclerView shippingMethodList = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodList == null) {
        break missingId;
      }

      id = R.id.shipping_method_title;
      TextView shippingMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodTitle == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a missing child is reported before a
      // wrong root class.
      return new SheetShippingMethodBinding((LinearLayout) rootView, shippingMethodList,
          shippingMethodTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
