/*
 * Binds the inline selector pill: its background container, the label text and an image marking an
 * unavailable option. inflate builds item_inline_selector_pill and passes the root to bind; bind
 * treats the root itself as the background and looks up only the label and the image. Either both
 * lookups succeed and a binding is returned, or bind throws naming the missing id.
 */
package co.belvirex.commonui.databinding;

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

import co.belvirex.commonui.R;

public final class ItemInlineSelectorPillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final TextView pillTextView;

  @NonNull
  public final ImageView unavailableOptionView;

  private ItemInlineSelectorPillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundView, @NonNull TextView pillTextView,
      @NonNull ImageView unavailableOptionView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.pillTextView = pillTextView;
    this.unavailableOptionView = unavailableOptionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInlineSelectorPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInlineSelectorPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not the parent, reaches bind; a non-null parent is
    // required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_inline_selector_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInlineSelectorPillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The background is the layout root itself, so backgroundView and getRoot() are the same
      // object; no lookup or null check is done for it, and the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout backgroundView = (ConstraintLayout) rootView;

      // id is first assigned here, before any break can occur, so it always holds a real id when
      // the exception is built.
      id = R.id.pillTextView;
      TextView pillTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillTextView == null) {
        break missingId;
      }

      id = R.id.unavailableOptionView;
      // Example: a layout lacking this image leaves id at R.id.unavailableOptionView after the
      // break, and the message names it.
      ImageView unavailableOptionView = ViewBindings.findChildViewById(rootView, id);
      if (unavailableOptionView == null) {
        break missingId;
      }

      return new ItemInlineSelectorPillBinding((ConstraintLayout) rootView, backgroundView,
          pillTextView, unavailableOptionView);
    }
    // getResourceName turns the numeric id into its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
