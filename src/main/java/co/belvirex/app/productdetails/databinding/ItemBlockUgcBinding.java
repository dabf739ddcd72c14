/*
 * Gives typed access to the UGC block layout item_block_ugc: a title TextView, a RecyclerView and
 * a view-all TextView under a LinearLayout root. The layout is either inflated here or passed in
 * as an existing view. Both routes end in bind, which checks the three ids in order and returns a
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * id not found.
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

public final class ItemBlockUgcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RecyclerView ugcBlockRecyclerView;

  @NonNull
  public final TextView viewAllTextView;

  private ItemBlockUgcBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView,
      @NonNull RecyclerView ugcBlockRecyclerView, @NonNull TextView viewAllTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.ugcBlockRecyclerView = ugcBlockRecyclerView;
    this.viewAllTextView = viewAllTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockUgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate makes it return the layout root instead of parent. When
    // attachToParent is true, addView is called on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_block_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockUgcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is title, list, then view-all; the first absent one in that order is what the
      // exception names.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.ugcBlockRecyclerView;
      RecyclerView ugcBlockRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ugcBlockRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewAllTextView;
      TextView viewAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewAllTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemBlockUgcBinding((LinearLayout) rootView, titleTextView, ugcBlockRecyclerView,
          viewAllTextView);
    }
    // id still holds the failed lookup. For example, if only viewAllTextView is absent, the name
    // is that of R.id.viewAllTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
