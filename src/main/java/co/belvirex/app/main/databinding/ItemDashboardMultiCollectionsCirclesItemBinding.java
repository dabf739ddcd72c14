/*
 * Holds typed references to the item_dashboard_multi_collections_circles_item layout: a
 * FrameLayout root containing an image, a FrameLayout overlay and a title text. inflate builds the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up the three
 * children by id in order and returns a binding only when all are present.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_multi_collections_circles_item} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardMultiCollectionsCirclesItemBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; the three public views are found beneath it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final FrameLayout itemOverlay;

    @NonNull
    public final TextView itemTitle;

    /**
     * Private, so instances come only from bind once all three lookups succeed.
     */
    private ItemDashboardMultiCollectionsCirclesItemBinding(@NonNull FrameLayout rootView
                                                          , @NonNull ImageView itemImage
                                                          , @NonNull FrameLayout itemOverlay
                                                          , @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemOverlay = itemOverlay;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardMultiCollectionsCirclesItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is not attached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardMultiCollectionsCirclesItemBinding inflate(@NonNull LayoutInflater inflater
                                                                        , @Nullable ViewGroup parent
                                                                        , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_multi_collections_circles_item, parent, false);
        // attachToParent needs a non-null parent; with a null parent this line throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the views of the given layout root. Throws a {@link NullPointerException} naming the first
     * view with an id that is missing.
     */
    @NonNull
    public static ItemDashboardMultiCollectionsCirclesItemBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and reaches the throw, with id still
        // holding the failed lookup.
        missingId: {
            // Lookups run image, overlay, then title, so only the earliest missing view is
            // reported; with the overlay and title both absent, the message names itemOverlay.
            id = R.id.itemImage;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.itemOverlay;
            // The overlay must itself be a FrameLayout; a view with this id but another class
            // throws ClassCastException at this assignment.
            FrameLayout itemOverlay = ViewBindings.findChildViewById(rootView, id);
            if (itemOverlay == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new ItemDashboardMultiCollectionsCirclesItemBinding((FrameLayout) rootView, itemImage,
                    itemOverlay, itemTitle);
        }
        // Turns the failed id into its full resource name, in the form package:id/name, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
