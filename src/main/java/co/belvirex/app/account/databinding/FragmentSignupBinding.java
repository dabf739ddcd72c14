/*
 * Typed handles on fragment_signup: a LinearLayout root with EditTexts for email, first name, last
 * name and password, plus the sign-up MaterialButton. bind checks all five children before
 * building, so a holder never carries a partial set. A missing child aborts with a
 * NullPointerException naming its id.
 */
package co.belvirex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.account.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailAddressEditText;

  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final EditText lastNameEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final MaterialButton signupButton;

  /**
   * Private, so instances come only from bind with every view already checked for null.
   */
  private FragmentSignupBinding(@NonNull LinearLayout rootView,
      @NonNull EditText emailAddressEditText, @NonNull EditText firstNameEditText,
      @NonNull EditText lastNameEditText, @NonNull EditText passwordEditText,
      @NonNull MaterialButton signupButton) {
    this.rootView = rootView;
    this.emailAddressEditText = emailAddressEditText;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.passwordEditText = passwordEditText;
    this.signupButton = signupButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from the parent, then attached by hand only when
    // asked. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run email, first name, last name, password, then the button. With both
      // lastNameEditText and signupButton absent, the block breaks at lastNameEditText and that is
      // the only id reported.
      id = R.id.emailAddressEditText;
      EditText emailAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      EditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      EditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.signupButton;
      MaterialButton signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      // The LinearLayout cast fixes the root type the layout must keep.
      return new FragmentSignupBinding((LinearLayout) rootView, emailAddressEditText,
          firstNameEditText, lastNameEditText, passwordEditText, signupButton);
    }
    // Only reached through break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
