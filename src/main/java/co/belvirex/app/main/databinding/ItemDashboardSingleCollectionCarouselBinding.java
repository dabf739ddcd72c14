/*
 * Holds typed references to the views of one dashboard carousel row: a title, a view-all label, a
 * divider, a recycler view and three spacers inside a constraint layout root. Callers either
 * inflate the layout through an inflate overload or pass an already inflated root to bind. Both
 * paths end in bind, which looks up each view by id in a fixed order and builds the binding only
 * when every lookup succeeds. The views are public final fields, so a finished binding is a
 * read-only bundle of lookups.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_single_collection_carousel} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardSingleCollectionCarouselBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; bind casts the passed view to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final TextView collectionTitle;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Space middleSpace;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Space topSpace;

    @NonNull
    public final TextView viewAll;

    /**
     * Only bind calls this, and only after every view has been found, so no field is ever null.
     */
    private ItemDashboardSingleCollectionCarouselBinding(@NonNull ConstraintLayout rootView
                                                       , @NonNull Space bottomSpace
                                                       , @NonNull TextView collectionTitle
                                                       , @NonNull View dividerView
                                                       , @NonNull Space middleSpace
                                                       , @NonNull RecyclerView recyclerView
                                                       , @NonNull Space topSpace
                                                       , @NonNull TextView viewAll) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.collectionTitle = collectionTitle;
        this.dividerView = dividerView;
        this.middleSpace = middleSpace;
        this.recyclerView = recyclerView;
        this.topSpace = topSpace;
        this.viewAll = viewAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes are not resolved against a container; inside a
     * list or group, use the three-argument form.
     */
    @NonNull
    public static ItemDashboardSingleCollectionCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardSingleCollectionCarouselBinding inflate(@NonNull LayoutInflater inflater
                                                                     , @Nullable ViewGroup parent
                                                                     , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_single_collection_carousel, parent, false);
        // Attaching happens here, after inflation, so the view is added exactly once; passing true
        // for attachToParent requires a parent.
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
    public static ItemDashboardSingleCollectionCarouselBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each lookup below breaks out of this block on null, which skips the constructor and
        // falls through to the throw; lookups run in the listed order, so the first missing view
        // is the one reported.
        missingId: {
            id = R.id.bottomSpace;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.collectionTitle;
            TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (collectionTitle == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.middleSpace;
            Space middleSpace = ViewBindings.findChildViewById(rootView, id);
            if (middleSpace == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.topSpace;
            Space topSpace = ViewBindings.findChildViewById(rootView, id);
            if (topSpace == null) {
                break missingId;
            }

            id = R.id.viewAll;
            TextView viewAll = ViewBindings.findChildViewById(rootView, id);
            if (viewAll == null) {
                break missingId;
            }

            // Reached only when all seven views were found; the cast requires the passed root to
            // be a ConstraintLayout.
            return new ItemDashboardSingleCollectionCarouselBinding((ConstraintLayout) rootView,
                    bottomSpace, collectionTitle, dividerView, middleSpace, recyclerView, topSpace,
                    viewAll);
        }
        // Turns the numeric id into its full resource name, in the package:id/entry form, so the
        // message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
