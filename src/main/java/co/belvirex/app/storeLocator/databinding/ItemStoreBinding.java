/*
 * Gives typed access to item_store, one store row: bind looks up eleven children by id and keeps
 * them in final fields, so a row can be filled without repeated findViewById calls. Either inflate
 * overload builds the layout and passes the root to bind, which can also wrap a row inflated
 * elsewhere. Lookups run in a fixed order and stop at the first absent view, which is named in a
 * NullPointerException.
 */
package co.belvirex.app.storeLocator.databinding;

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

import co.belvirex.app.storeLocator.R;
import co.belvirex.utilities.customviews.FavoriteButton;

/**
 * Views of item_store, one store row of the store list.
 */
public final class ItemStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final TextView info1Label;

  @NonNull
  public final TextView info2Label;

  @NonNull
  public final TextView info3Label;

  @NonNull
  public final ImageView markerImageView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView phoneNumberLabel;

  @NonNull
  public final TextView pickupLabel;

  /**
   * Declared as a plain View, so only View methods such as visibility are available without a
   * cast.
   */
  @NonNull
  public final View selectedMarker;

  @NonNull
  public final TextView storeHoursLabel;

  @NonNull
  public final TextView temporarilyClosedLabel;

  /**
   * Private, so rows are bound only through bind, which ensures every field is non-null.
   */
  private ItemStoreBinding(@NonNull LinearLayout rootView, @NonNull FavoriteButton favoriteButton,
      @NonNull TextView info1Label, @NonNull TextView info2Label, @NonNull TextView info3Label,
      @NonNull ImageView markerImageView, @NonNull TextView nameLabel,
      @NonNull TextView phoneNumberLabel, @NonNull TextView pickupLabel,
      @NonNull View selectedMarker, @NonNull TextView storeHoursLabel,
      @NonNull TextView temporarilyClosedLabel) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.info1Label = info1Label;
    this.info2Label = info2Label;
    this.info3Label = info3Label;
    this.markerImageView = markerImageView;
    this.nameLabel = nameLabel;
    this.phoneNumberLabel = phoneNumberLabel;
    this.pickupLabel = pickupLabel;
    this.selectedMarker = selectedMarker;
    this.storeHoursLabel = storeHoursLabel;
    this.temporarilyClosedLabel = temporarilyClosedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching; the caller adds the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the row itself. Attaching, when requested,
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id on the view that failed: with both nameLabel and pickupLabel missing,
    // the message names only nameLabel, which is checked first.
    missingId: {
      id = R.id.favoriteButton;
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.info1Label;
      TextView info1Label = ViewBindings.findChildViewById(rootView, id);
      if (info1Label == null) {
        break missingId;
      }

      id = R.id.info2Label;
      TextView info2Label = ViewBindings.findChildViewById(rootView, id);
      if (info2Label == null) {
        break missingId;
      }

      id = R.id.info3Label;
      TextView info3Label = ViewBindings.findChildViewById(rootView, id);
      if (info3Label == null) {
        break missingId;
      }

      id = R.id.markerImageView;
      ImageView markerImageView = ViewBindings.findChildViewById(rootView, id);
      if (markerImageView == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.phoneNumberLabel;
      TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.pickupLabel;
      TextView pickupLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupLabel == null) {
        break missingId;
      }

      id = R.id.selectedMarker;
      // Fetched as a View to match the field's type, so the layout may use any View subclass here.
      View selectedMarker = ViewBindings.findChildViewById(rootView, id);
      if (selectedMarker == null) {
        break missingId;
      }

      id = R.id.storeHoursLabel;
      TextView storeHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (storeHoursLabel == null) {
        break missingId;
      }

      id = R.id.temporarilyClosedLabel;
      // This is the last lookup; reaching the return below means all eleven children were found.
      TextView temporarilyClosedLabel = ViewBindings.findChildViewById(rootView, id);
      if (temporarilyClosedLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException; the arguments
      // follow the constructor's order.
      return new ItemStoreBinding((LinearLayout) rootView, favoriteButton, info1Label, info2Label,
          info3Label, markerImageView, nameLabel, phoneNumberLabel, pickupLabel, selectedMarker,
          storeHoursLabel, temporarilyClosedLabel);
    }
    // getResourceName gives the full package:type/name form, so the message names the id together
    // with its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
