/*
 * Gives typed access to the views of fragment_my_orders under a ConstraintLayout root: the order
 * RecyclerView, the placeholder LinearLayout with its no-orders TextView, and the ProgressBar.
 * Both inflate() overloads end in bind(). bind() resolves the four children by id in turn and
 * returns a binding only when every one of them is found.
 */
package co.belvirex.app.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.order.R;

/**
 * Views of fragment_my_orders: the order list, its empty placeholder and the progress indicator.
 */
public final class FragmentMyOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noOrdersTitle;

  @NonNull
  public final LinearLayout placeholder;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMyOrdersBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noOrdersTitle, @NonNull LinearLayout placeholder,
      @NonNull ProgressBar progressIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noOrdersTitle = noOrdersTitle;
    this.placeholder = placeholder;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrdersBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a failed lookup it still names that view,
    // which is the one the error message reports.
    int id;
    missingId: {
      id = R.id.noOrdersTitle;
      TextView noOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (noOrdersTitle == null) {
        break missingId;
      }

      id = R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentMyOrdersBinding((ConstraintLayout) rootView, noOrdersTitle, placeholder,
          progressIndicator, recyclerView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception text
    // reads like "Missing required view with ID:" followed by that name. Lookups run
    // noOrdersTitle, placeholder, progressIndicator, recyclerView. If placeholder and recyclerView
    // are both absent, only placeholder is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
