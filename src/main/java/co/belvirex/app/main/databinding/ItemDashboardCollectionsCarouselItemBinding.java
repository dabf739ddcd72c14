/*
 * Gives typed access to one card of the collections carousel: its ConstraintLayout root, an action
 * Button, a title TextView, a Group, an ImageView and an overlay View. inflate loads
 * item_dashboard_collections_carousel_item and hands the root to bind. bind looks the five
 * children up in turn and throws a NullPointerException naming the first absent id, so a binding
 * is built only when all five views are present.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_collections_carousel_item} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardCollectionsCarouselItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnCollectionAction;

    @NonNull
    public final TextView collectionTitle;

    /**
     * A ConstraintLayout Group draws nothing itself; it refers to other views in the layout, so
     * changing its visibility changes theirs together.
     */
    @NonNull
    public final Group hideableGroup;

    @NonNull
    public final ImageView itemImage;

    /**
     * Typed as plain View, so the layout may use any view class for it, and no view-specific
     * methods are exposed.
     */
    @NonNull
    public final View viewOverlay;

    private ItemDashboardCollectionsCarouselItemBinding(@NonNull ConstraintLayout rootView
                                                      , @NonNull Button btnCollectionAction
                                                      , @NonNull TextView collectionTitle
                                                      , @NonNull Group hideableGroup
                                                      , @NonNull ImageView itemImage
                                                      , @NonNull View viewOverlay) {
        this.rootView = rootView;
        this.btnCollectionAction = btnCollectionAction;
        this.collectionTitle = collectionTitle;
        this.hideableGroup = hideableGroup;
        this.itemImage = itemImage;
        this.viewOverlay = viewOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardCollectionsCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached; the caller adds getRoot() to its own container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardCollectionsCarouselItemBinding inflate(@NonNull LayoutInflater inflater
                                                                    , @Nullable ViewGroup parent
                                                                    , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_collections_carousel_item, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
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
    public static ItemDashboardCollectionsCarouselItemBinding bind(@NonNull View rootView) {
        int id;
        // The views are checked in the order btnCollectionAction, collectionTitle, hideableGroup,
        // itemImage, viewOverlay; id is set before each lookup, so on a break it names the view
        // just missed.
        missingId: {
            id = R.id.btnCollectionAction;
            Button btnCollectionAction = ViewBindings.findChildViewById(rootView, id);
            if (btnCollectionAction == null) {
                break missingId;
            }

            id = R.id.collectionTitle;
            TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (collectionTitle == null) {
                break missingId;
            }

            id = R.id.hideableGroup;
            Group hideableGroup = ViewBindings.findChildViewById(rootView, id);
            if (hideableGroup == null) {
                break missingId;
            }

            id = R.id.itemImage;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.viewOverlay;
            // Example: with every id present except viewOverlay, the first four lookups pass, id
            // ends as R.id.viewOverlay and the exception names it.
            View viewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (viewOverlay == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast, even after all lookups
            // succeed.
            return new ItemDashboardCollectionsCarouselItemBinding((ConstraintLayout) rootView,
                    btnCollectionAction, collectionTitle, hideableGroup, itemImage, viewOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
