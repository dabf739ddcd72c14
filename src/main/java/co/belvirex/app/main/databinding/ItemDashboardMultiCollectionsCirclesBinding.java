/*
 * Holds typed references to the item_dashboard_multi_collections_circles layout: a LinearLayout
 * root with a divider view and a RecyclerView. inflate builds the layout, optionally attaches it,
 * and hands the root to bind. bind looks up both children by id and returns a binding only if both
 * are found.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_multi_collections_circles} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardMultiCollectionsCirclesBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; dividerView and recyclerView are found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind after both lookups succeed.
     */
    private ItemDashboardMultiCollectionsCirclesBinding(@NonNull LinearLayout rootView
                                                      , @NonNull View dividerView
                                                      , @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardMultiCollectionsCirclesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is not attached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardMultiCollectionsCirclesBinding inflate(@NonNull LayoutInflater inflater
                                                                    , @Nullable ViewGroup parent
                                                                    , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_multi_collections_circles, parent, false);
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
    public static ItemDashboardMultiCollectionsCirclesBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and reaches the throw, with id still
        // holding the failed lookup.
        missingId: {
            // dividerView is typed as plain View, so a view of any class with this id satisfies
            // the lookup.
            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemDashboardMultiCollectionsCirclesBinding((LinearLayout) rootView, dividerView,
                    recyclerView);
        }
        // Example: with dividerView present but recyclerView absent, id holds R.id.recyclerView,
        // and the message gives its full name in the form package:id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
