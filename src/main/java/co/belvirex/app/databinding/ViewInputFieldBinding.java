/*
 * Binds view_input_field, whose root is a TextInputLayout wrapping an
 * AppCompatAutoCompleteTextView. The root doubles as inputLayout, so only the text field is looked
 * up. bind either returns the binding or throws naming inputEditText.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

import co.belvirex.app.R;

public final class ViewInputFieldBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * The same object as rootView, kept as its own field.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatAutoCompleteTextView inputEditText;

  private ViewInputFieldBinding(@NonNull TextInputLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull AppCompatAutoCompleteTextView inputEditText) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.inputEditText = inputEditText;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout params for the root are not created from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup, so it cannot be missing. The cast throws if the root
      // is not a TextInputLayout.
      TextInputLayout inputLayout = (TextInputLayout) rootView;

      id = R.id.inputEditText;
      AppCompatAutoCompleteTextView inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      return new ViewInputFieldBinding((TextInputLayout) rootView, inputLayout, inputEditText);
    }
    // Reachable only when inputEditText was not found, since that is the one lookup that can
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
