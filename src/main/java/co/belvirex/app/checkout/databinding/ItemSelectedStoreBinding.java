/*
 * Binds the selected-store item, whose LinearLayout root holds a title, a store name, a pickup
 * label and an edit link. inflate loads R.layout.item_selected_store and passes the root to bind.
 * bind looks up the four TextViews by id. It either returns a binding with all of them set or
 * throws naming the first one absent.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ItemSelectedStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editStore;

  @NonNull
  public final TextView pickupLabel;

  @NonNull
  public final TextView shipToStoreTitle;

  @NonNull
  public final TextView storeName;

  private ItemSelectedStoreBinding(@NonNull LinearLayout rootView, @NonNull TextView editStore,
      @NonNull TextView pickupLabel, @NonNull TextView shipToStoreTitle,
      @NonNull TextView storeName) {
    this.rootView = rootView;
    this.editStore = editStore;
    this.pickupLabel = pickupLabel;
    this.shipToStoreTitle = shipToStoreTitle;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a container and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the container's layout params while
    // returning the root itself, which bind requires.
    View root = inflater.inflate(R.layout.item_selected_store, parent, false);
    // parent must not be null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedStoreBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // The lookups run alphabetically by field: editStore, pickupLabel, shipToStoreTitle,
      // storeName. The first null lookup decides the reported id.
      id = R.id.editStore;
      TextView editStore = ViewBindings.findChildViewById(rootView, id);
      if (editStore == null) {
        break missingId;
      }

      id = R.id.pickupLabel;
      TextView pickupLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupLabel == null) {
        break missingId;
      }

      id = R.id.shipToStoreTitle;
      TextView shipToStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (shipToStoreTitle == null) {
        break missingId;
      }

      id = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemSelectedStoreBinding((LinearLayout) rootView, editStore, pickupLabel,
          shipToStoreTitle, storeName);
    }
    // Example: if pickupLabel is the only missing view, the message carries the resource name of
    // pickupLabel's id, and later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
