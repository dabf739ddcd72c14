/*
 * Binds the loyalty balance block: a LinearLayout root holding a balance text, an image and a
 * your-balance label. bind looks up the three children in a fixed order and stops at the first
 * absent one, reporting its resource name in a NullPointerException. The inflate overloads inflate
 * the layout and pass its root to bind. The two bindings that nest this block also call bind,
 * passing the nested view as root.
 */
package co.belvirex.app.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.loyalty.R;

public final class ViewLoyaltyBalanceBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the view passed to bind, cast, so a root that is not a
   * LinearLayout fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView yourBalanceTextView;

  private ViewLoyaltyBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceTextView, @NonNull ImageView imageView,
      @NonNull TextView yourBalanceTextView) {
    this.rootView = rootView;
    this.balanceTextView = balanceTextView;
    this.imageView = imageView;
    this.yourBalanceTextView = yourBalanceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoyaltyBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoyaltyBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself comes back. attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.view_loyalty_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoyaltyBalanceBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // Checked first, so when every child is absent the error names balanceTextView.
      id = R.id.balanceTextView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.yourBalanceTextView;
      TextView yourBalanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (yourBalanceTextView == null) {
        break missingId;
      }

      return new ViewLoyaltyBalanceBinding((LinearLayout) rootView, balanceTextView, imageView,
          yourBalanceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
