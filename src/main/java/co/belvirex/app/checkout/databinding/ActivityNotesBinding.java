/*
 * Binds the notes layout: a LinearLayout root with an add-notes button, a text field, the
 * FrameLayout around it, and a toolbar. inflate creates the tree from R.layout.activity_notes and
 * delegates to bind. bind checks each id in turn and builds the binding only when all four views
 * are present. If any view is missing, it throws with that view's resource name.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ActivityNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addNotesButton;

  @NonNull
  public final EditText notesEditText;

  @NonNull
  public final FrameLayout notesLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNotesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addNotesButton, @NonNull EditText notesEditText,
      @NonNull FrameLayout notesLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addNotesButton = addNotesButton;
    this.notesEditText = notesEditText;
    this.notesLayout = notesLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind expects.
    // Attaching is handled separately.
    View root = inflater.inflate(R.layout.activity_notes, parent, false);
    // parent must not be null when this flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotesBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // addNotesButton is checked first, so when it is missing the message names it even if later
      // views are missing as well.
      id = R.id.addNotesButton;
      AppCompatButton addNotesButton = ViewBindings.findChildViewById(rootView, id);
      if (addNotesButton == null) {
        break missingId;
      }

      id = R.id.notesEditText;
      EditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      FrameLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException before any binding
      // exists.
      return new ActivityNotesBinding((LinearLayout) rootView, addNotesButton, notesEditText,
          notesLayout, toolbar);
    }
    // id holds whichever lookup broke out of the block, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
