/*
 * Typed handles on fragment_user_authentication. Its ConstraintLayout root holds a FrameLayout
 * container, two swap TextViews with a constraintlayout Group, a logo ImageView, a ProgressBar and
 * a change-password TextView. bind looks up all seven children in a fixed order and builds the
 * holder only when every one is found; otherwise it throws naming the first missing id. Since both
 * inflate overloads end in bind, every holder comes from a fully matched tree.
 */
package co.belvirex.app.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.account.R;

public final class FragmentUserAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final TextView fragmentSwapActionTextView;

  @NonNull
  public final TextView fragmentSwapHintTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Group swapGroup;

  @NonNull
  public final TextView textViewChangePassword;

  /**
   * Private, so holders come only from bind after every lookup succeeded.
   */
  private FragmentUserAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerView, @NonNull TextView fragmentSwapActionTextView,
      @NonNull TextView fragmentSwapHintTextView, @NonNull ImageView logoImageView,
      @NonNull ProgressBar progressBar, @NonNull Group swapGroup,
      @NonNull TextView textViewChangePassword) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.fragmentSwapActionTextView = fragmentSwapActionTextView;
    this.fragmentSwapHintTextView = fragmentSwapHintTextView;
    this.logoImageView = logoImageView;
    this.progressBar = progressBar;
    this.swapGroup = swapGroup;
    this.textViewChangePassword = textViewChangePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent, if given, only supplies layout params. The explicit
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run containerView, the two swap texts, logo, progressBar, swapGroup, then
      // textViewChangePassword. With several absent, only the first in that order is reported.
      id = R.id.containerView;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.fragmentSwapActionTextView;
      TextView fragmentSwapActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSwapActionTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSwapHintTextView;
      TextView fragmentSwapHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSwapHintTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // swapGroup is a constraintlayout Group, a helper that is itself a child view of the root,
      // so it is looked up and null-checked like the visible views.
      id = R.id.swapGroup;
      Group swapGroup = ViewBindings.findChildViewById(rootView, id);
      if (swapGroup == null) {
        break missingId;
      }

      id = R.id.textViewChangePassword;
      TextView textViewChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewChangePassword == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root; a changed root type fails here after all lookups
      // passed.
      return new FragmentUserAuthenticationBinding((ConstraintLayout) rootView, containerView,
          fragmentSwapActionTextView, fragmentSwapHintTextView, logoImageView, progressBar,
          swapGroup, textViewChangePassword);
    }
    // id still holds the failing lookup's value when the break lands here; getResourceName expands
    // it to package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
