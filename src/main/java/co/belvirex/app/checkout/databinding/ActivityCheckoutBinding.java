/*
 * Holds typed references to the checkout layout's root LinearLayout, its RecyclerView, its submit
 * button and its toolbar. Either inflate overload builds the view tree from
 * R.layout.activity_checkout and hands the root to bind. bind looks up each child by id and throws
 * on the first one that is absent, so a returned binding has every field set. The fields are final
 * and are assigned only in the private constructor.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView checkoutRecyclerView;

  @NonNull
  public final AppCompatButton submitOrder;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView checkoutRecyclerView, @NonNull AppCompatButton submitOrder,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.checkoutRecyclerView = checkoutRecyclerView;
    this.submitOrder = submitOrder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root and not the
    // parent, which bind needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.checkoutRecyclerView;
      RecyclerView checkoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutRecyclerView == null) {
        break missingId;
      }

      id = R.id.submitOrder;
      AppCompatButton submitOrder = ViewBindings.findChildViewById(rootView, id);
      if (submitOrder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCheckoutBinding((LinearLayout) rootView, checkoutRecyclerView, submitOrder,
          toolbar);
    }
    // Example: if submitOrder and toolbar are both absent, id still holds the submitOrder id, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
