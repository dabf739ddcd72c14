/*
 * Typed handles on fragment_login: a LinearLayout root with the email and password EditTexts and a
 * MaterialButton for logging in. The inflate overloads hand the inflated tree to bind, which
 * checks the three children in a fixed order and builds the holder only when all of them are
 * present.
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailAddressEditText;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final EditText passwordEditText;

  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull EditText emailAddressEditText, @NonNull MaterialButton loginButton,
      @NonNull EditText passwordEditText) {
    this.rootView = rootView;
    this.emailAddressEditText = emailAddressEditText;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout params while leaving the attach step to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run email, then button, then password. The first one that returns null ends the
      // block, so when several views are absent only the earliest in this order is named.
      id = R.id.emailAddressEditText;
      EditText emailAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressEditText == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, emailAddressEditText, loginButton,
          passwordEditText);
    }
    // Reached only by break. id is still the failing lookup's id, resolved to its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
