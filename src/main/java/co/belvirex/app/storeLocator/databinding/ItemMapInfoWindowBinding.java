/*
 * Gives typed access to item_map_info_window: bind finds the address and name labels, the favorite
 * button and the pick-up button by id, so info window code can fill and wire them without lookups.
 * inflate creates the layout, attaches it only when asked, and hands the root to bind. bind checks
 * the views in a fixed order and throws a NullPointerException naming the first one absent.
 */
package co.belvirex.app.storeLocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.storeLocator.R;
import co.belvirex.utilities.customviews.FavoriteButton;

/**
 * Views of item_map_info_window, the contents of a store marker's info window.
 */
public final class ItemMapInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * Typed as FavoriteButton, so its own methods are reachable without a cast.
   */
  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button pickUpButton;

  /**
   * Only bind calls this, after all four children have been found.
   */
  private ItemMapInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull FavoriteButton favoriteButton, @NonNull TextView name,
      @NonNull Button pickUpButton) {
    this.rootView = rootView;
    this.address = address;
    this.favoriteButton = favoriteButton;
    this.name = name;
    this.pickUpButton = pickUpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so the root comes back; with attachToParent true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_map_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    // The order is address, favorite button, name, pick-up button; when the block is left, id
    // holds whichever lookup failed.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      FavoriteButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pickUpButton;
      Button pickUpButton = ViewBindings.findChildViewById(rootView, id);
      if (pickUpButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new ItemMapInfoWindowBinding((LinearLayout) rootView, address, favoriteButton, name,
          pickUpButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
