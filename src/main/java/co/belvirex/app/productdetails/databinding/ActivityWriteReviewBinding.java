/*
 * Binds the review form of activity_write_review under a FrameLayout root. The form has four
 * InputFieldView inputs for email, message, name and title, plus a RatingBar, a submit Button, a
 * ProgressBar and a Toolbar. The inflate() overloads inflate the layout and call bind(). bind()
 * finds the eight children one at a time in alphabetical id order and only then constructs the
 * binding. Any missing child stops the walk at once and becomes an exception naming it.
 */
package co.belvirex.app.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.productdetails.R;
import co.belvirex.app.utils.customviews.InputFieldView;

/**
 * Fields match the form's views one to one. Whatever the user has entered lives in those views,
 * not in this class.
 */
public final class ActivityWriteReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InputFieldView emailInputField;

  @NonNull
  public final InputFieldView messageInputField;

  @NonNull
  public final InputFieldView nameInputField;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final InputFieldView titleInputField;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters come in the same order in which bind() looks the views up, so the call at the end
   * of bind() lines up with them.
   */
  private ActivityWriteReviewBinding(@NonNull FrameLayout rootView,
      @NonNull InputFieldView emailInputField, @NonNull InputFieldView messageInputField,
      @NonNull InputFieldView nameInputField, @NonNull ProgressBar progressIndicator,
      @NonNull RatingBar ratingBar, @NonNull Button submitButton,
      @NonNull InputFieldView titleInputField, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailInputField = emailInputField;
    this.messageInputField = messageInputField;
    this.nameInputField = nameInputField;
    this.progressIndicator = progressIndicator;
    this.ratingBar = ratingBar;
    this.submitButton = submitButton;
    this.titleInputField = titleInputField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params for the FrameLayout root. Attaching is
    // left to the check below, so the binding wraps the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_write_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailInputField;
      // The generic lookup is assigned to an InputFieldView variable. A view of another type under
      // this id would therefore fail with a ClassCastException at this assignment.
      InputFieldView emailInputField = ViewBindings.findChildViewById(rootView, id);
      if (emailInputField == null) {
        break missingId;
      }

      id = R.id.messageInputField;
      InputFieldView messageInputField = ViewBindings.findChildViewById(rootView, id);
      if (messageInputField == null) {
        break missingId;
      }

      id = R.id.nameInputField;
      InputFieldView nameInputField = ViewBindings.findChildViewById(rootView, id);
      if (nameInputField == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleInputField;
      InputFieldView titleInputField = ViewBindings.findChildViewById(rootView, id);
      if (titleInputField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The eight non-null views and the FrameLayout-cast root go in here. This is the only path
      // that constructs a binding.
      return new ActivityWriteReviewBinding((FrameLayout) rootView, emailInputField,
          messageInputField, nameInputField, progressIndicator, ratingBar, submitButton,
          titleInputField, toolbar);
    }
    // For example, a layout lacking both ratingBar and submitButton reports ratingBar, because
    // ratingBar is checked fifth and submitButton sixth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
