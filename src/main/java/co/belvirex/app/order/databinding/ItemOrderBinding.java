/*
 * Wraps the views of item_order, one order-history row: five TextViews for the order's date, days,
 * description, others and total, under a LinearLayout root. A row comes either from inflate() or
 * from bind() on a view that is already inflated. Either way, bind() confirms that all five
 * children exist before it builds the binding.
 */
package co.belvirex.app.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.order.R;

/**
 * Views of item_order, one row of the order history.
 */
public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderDays;

  @NonNull
  public final TextView orderDescription;

  @NonNull
  public final TextView orderOthers;

  @NonNull
  public final TextView orderTotal;

  /**
   * Private, so the only way to get an instance is through bind(), which has already checked each
   * argument for null.
   */
  private ItemOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView orderDate,
      @NonNull TextView orderDays, @NonNull TextView orderDescription,
      @NonNull TextView orderOthers, @NonNull TextView orderTotal) {
    this.rootView = rootView;
    this.orderDate = orderDate;
    this.orderDays = orderDays;
    this.orderDescription = orderDescription;
    this.orderOthers = orderOthers;
    this.orderTotal = orderTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater. That way the call returns the
    // row itself, not the parent, and bind() receives the row's own root.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value survives the break.
    int id;
    missingId: {
      id = R.id.orderDate;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.orderDays;
      TextView orderDays = ViewBindings.findChildViewById(rootView, id);
      if (orderDays == null) {
        break missingId;
      }

      id = R.id.orderDescription;
      TextView orderDescription = ViewBindings.findChildViewById(rootView, id);
      if (orderDescription == null) {
        break missingId;
      }

      id = R.id.orderOthers;
      TextView orderOthers = ViewBindings.findChildViewById(rootView, id);
      if (orderOthers == null) {
        break missingId;
      }

      id = R.id.orderTotal;
      TextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      // The cast needs item_order's top element to be a LinearLayout. Any other root type fails
      // here with a ClassCastException, even though every id was found.
      return new ItemOrderBinding((LinearLayout) rootView, orderDate, orderDays, orderDescription,
          orderOthers, orderTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
