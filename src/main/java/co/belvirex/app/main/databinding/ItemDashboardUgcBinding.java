package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_ugc} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardUgcBinding implements ViewBinding {
    /**
     * The root ConstraintLayout of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The collection title TextView.
     */
    @NonNull
    public final TextView collectionTitle;

    /**
     * The header layout; this is the root view itself.
     */
    @NonNull
    public final ConstraintLayout header;

    /**
     * The RecyclerView holding the UGC items.
     */
    @NonNull
    public final RecyclerView ugcRecyclerView;

    /**
     * The "view all" TextView.
     */
    @NonNull
    public final TextView viewAll;

    private ItemDashboardUgcBinding(@NonNull ConstraintLayout rootView
                                   , @NonNull TextView collectionTitle
                                   , @NonNull ConstraintLayout header
                                   , @NonNull RecyclerView ugcRecyclerView
                                   , @NonNull TextView viewAll) {
        this.rootView = rootView;
        this.collectionTitle = collectionTitle;
        this.header = header;
        this.ugcRecyclerView = ugcRecyclerView;
        this.viewAll = viewAll;
    }

    /**
     * Returns the root view of the binding.
     * @return rootView
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     * @param inflater the inflater to use
     * @return ItemDashboardUgcBinding
     */
    @NonNull
    public static ItemDashboardUgcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to the given parent.
     * @param inflater the inflater to use
     * @param parent the parent used for layout params, and to attach to if requested
     * @param attachToParent whether to add the inflated view to the parent
     * @return ItemDashboardUgcBinding
     */
    @NonNull
    public static ItemDashboardUgcBinding inflate(@NonNull LayoutInflater inflater
                                                 , @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params;
        // attaching is done separately so that bind always receives the inflated layout root
        // rather than the parent.
        View view = inflater.inflate(R.layout.item_dashboard_ugc, parent, false);
        if(attachToParent) {
            // Throws a NullPointerException when attachToParent is true and parent is null, so
            // callers must pass a parent whenever they ask to attach.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Binds the child views of the given root view. Throws a {@link NullPointerException}
     * naming the first required view that is missing.
     *
     * @param rootView the root view of the layout
     * @return ItemDashboardUgcBinding
     * @see View
     */
    @NonNull
    public static ItemDashboardUgcBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up ID, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.collectionTitle;
            TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
            if(collectionTitle != null) {
                // The header field is the root itself, so the root must be a ConstraintLayout or
                // this cast throws a ClassCastException before the remaining lookups run.
                ConstraintLayout header = (ConstraintLayout)rootView;
                id = R.id.ugcRecyclerView;
                RecyclerView ugcRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if(ugcRecyclerView != null) {
                    id = R.id.viewAll;
                    TextView viewAll = ViewBindings.findChildViewById(rootView, id);
                    if(viewAll != null) {
                        // The root is passed twice, once as rootView and once as header, so both
                        // fields refer to the same object.
                        return new ItemDashboardUgcBinding((ConstraintLayout)rootView, collectionTitle, header,
                                ugcRecyclerView, viewAll);
                    }
                    // Reached only when viewAll is missing; a missing collectionTitle or
                    // ugcRecyclerView falls out of the labelled block with id already set to that
                    // view's ID.
                    break missingId;
                }
            }
        }

        // getResourceName turns the numeric ID into a readable name for the error message; it may
        // itself throw if the ID is not a known resource.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId1);
    }
}
