/*
 * Wraps one notification list item whose root is a CardView, exposing two CardImageViews, two
 * ConstraintLayouts and four TextViews as public final fields. inflate builds the tree from
 * R.layout.item_notification and delegates to bind. bind resolves each child by id in a fixed
 * order and throws on the first one that is absent, so a binding that is returned never holds a
 * null view.
 */
package co.belvirex.app.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.notifications.R;
import co.belvirex.app.utils.customviews.CardImageView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardImageView appLogoCardImageView;

  @NonNull
  public final ConstraintLayout baseLayout;

  /**
   * Not looked up: bind casts the root itself, so this field and getRoot return the same CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final CardImageView productCardImageView;

  @NonNull
  public final TextView storeNameTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemNotificationBinding(@NonNull CardView rootView,
      @NonNull CardImageView appLogoCardImageView, @NonNull ConstraintLayout baseLayout,
      @NonNull CardView cardView, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView messageTextView,
      @NonNull CardImageView productCardImageView, @NonNull TextView storeNameTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appLogoCardImageView = appLogoCardImageView;
    this.baseLayout = baseLayout;
    this.cardView = cardView;
    this.dateTextView = dateTextView;
    this.headerLayout = headerLayout;
    this.messageTextView = messageTextView;
    this.productCardImageView = productCardImageView;
    this.storeNameTextView = storeNameTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step, so this call returns the item root itself. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return with id left at the id that failed, and the message
    // is built from getResourceName on it. A layout missing both dateTextView and titleTextView
    // therefore reports dateTextView, the one checked first.
    missingId: {
      id = R.id.appLogoCardImageView;
      CardImageView appLogoCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (appLogoCardImageView == null) {
        break missingId;
      }

      id = R.id.baseLayout;
      ConstraintLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched, so id is not updated here. A root that is not a
      // CardView throws ClassCastException instead of the missing-view error.
      CardView cardView = (CardView) rootView;

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.productCardImageView;
      CardImageView productCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (productCardImageView == null) {
        break missingId;
      }

      id = R.id.storeNameTextView;
      TextView storeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeNameTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemNotificationBinding((CardView) rootView, appLogoCardImageView, baseLayout,
          cardView, dateTextView, headerLayout, messageTextView, productCardImageView,
          storeNameTextView, titleTextView);
    }
    // getResourceName returns the full package:type/entry name and throws
    // Resources.NotFoundException if id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
