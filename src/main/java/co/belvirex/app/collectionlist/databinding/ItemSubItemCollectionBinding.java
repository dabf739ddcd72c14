/*
 * Binds item_sub_item_collection, a LinearLayout row with an arrow image and a title. inflate
 * passes through bind, which finds arrowImage and then itemTitle. It throws a NullPointerException
 * naming whichever id it could not find.
 */
package co.belvirex.app.collectionlist.databinding;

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

import co.belvirex.app.collectionlist.R;

public final class ItemSubItemCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView itemTitle;

  private ItemSubItemCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImage, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubItemCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubItemCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The row is added to parent below, and only
    // when asked.
    View root = inflater.inflate(R.layout.item_sub_item_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubItemCollectionBinding bind(@NonNull View rootView) {
    int id;
    // If arrowImage is missing the checks stop there, so the message names arrowImage even when
    // itemTitle is absent too.
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout.
      return new ItemSubItemCollectionBinding((LinearLayout) rootView, arrowImage, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
