/*
 * Binds view_arrow_button, a LinearLayout holding a text label and an image. inflate inflates
 * detached, optionally adds the root to parent, and binds. bind requires the label first and the
 * image second, and throws a NullPointerException naming the first id it cannot find.
 */
package co.belvirex.app.databinding;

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

import co.belvirex.app.R;

public final class ViewArrowButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrowButtonLabel;

  @NonNull
  public final ImageView arrowButtonImage;

  private ViewArrowButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView arrowButtonLabel, @NonNull ImageView arrowButtonImage) {
    this.rootView = rootView;
    this.arrowButtonLabel = arrowButtonLabel;
    this.arrowButtonImage = arrowButtonImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArrowButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so layout_ attributes on the root are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArrowButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_arrow_button, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArrowButtonBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, which the code after the labeled block uses to build the
    // message.
    int id;
    missingId: {
      id = R.id.arrowButtonLabel;
      TextView arrowButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrowButtonLabel == null) {
        break missingId;
      }

      id = R.id.arrowButtonImage;
      ImageView arrowButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowButtonImage == null) {
        break missingId;
      }

      // Both children were found. The root is cast to LinearLayout, which throws if the layout
      // root changes type.
      return new ViewArrowButtonBinding((LinearLayout) rootView, arrowButtonLabel, arrowButtonImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
