/*
 * Wraps the view tree of the collection screen layout and exposes its required child views as
 * typed final fields. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an existing root straight to bind. bind looks up nine child
 * views by id under the root and builds the binding only when all of them are found. Otherwise it
 * throws, naming the first id that was missing. The root itself is held twice, as the private
 * rootView returned by getRoot and as the public rootLayout.
 */
package co.belvirex.app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.collection.R;
import co.belvirex.app.collection.utils.customviews.SearchBar;
import co.belvirex.app.utils.customviews.CartIconView;
import co.belvirex.app.utils.customviews.EmptyStateView;

public final class ActivityCollectionBinding implements ViewBinding {
    public final ConstraintLayout actionsCard;
    public final CartIconView cartIconView;
    public final EmptyStateView errorState;
    public final TextView filterBy;
    public final ProgressBar progressIndicator;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    /**
     * Same object as rootLayout, because bind passes the cast root for both arguments; getRoot
     * returns it.
     */
    private final ConstraintLayout rootView;
    public final SearchBar searchBar;
    public final Spinner sortBySpinner;
    public final Toolbar toolbar;

    /**
     * Only bind calls this, after it has checked that every view argument is non-null.
     */
    private ActivityCollectionBinding(ConstraintLayout rootView, ConstraintLayout actionsCard, CartIconView cartIconView, EmptyStateView errorState, TextView filterBy, ProgressBar progressIndicator, RecyclerView recyclerView, ConstraintLayout rootLayout, SearchBar searchBar, Spinner sortBySpinner, Toolbar toolbar) {
        this.rootView = rootView;
        this.actionsCard = actionsCard;
        this.cartIconView = cartIconView;
        this.errorState = errorState;
        this.filterBy = filterBy;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.searchBar = searchBar;
        this.sortBySpinner = sortBySpinner;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached anywhere and gets no layout params from
     * a container.
     */
    public static ActivityCollectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. parent only supplies layout params, and attaching is
        // done by hand below so that bind receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_collection, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCollectionBinding bind(View rootView) {
        // id always holds the id currently being looked up. When a lookup fails, control falls
        // through with id naming that first missing view. For example, if filterBy is absent, the
        // message names filterBy and the later views are never searched.
        int id = R.id.actionsCard;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            id = R.id.cartIconView;
            CartIconView cartIconView = (CartIconView) ViewBindings.findChildViewById(rootView, id);
            if (cartIconView != null) {
                id = R.id.errorState;
                EmptyStateView emptyStateView = (EmptyStateView) ViewBindings.findChildViewById(rootView, id);
                if (emptyStateView != null) {
                    id = R.id.filterBy;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textView != null) {
                        id = R.id.progressIndicator;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                // The root view itself serves as both rootLayout and rootView.
                                // This cast runs only once the first six views have been found,
                                // and it throws ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;
                                id = R.id.searchBar;
                                SearchBar searchBar = (SearchBar) ViewBindings.findChildViewById(rootView, id);
                                if (searchBar != null) {
                                    id = R.id.sortBySpinner;
                                    Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
                                    if (spinner != null) {
                                        id = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            return new ActivityCollectionBinding(constraintLayout2, constraintLayout, cartIconView, emptyStateView, textView, progressBar, recyclerView, constraintLayout2, searchBar, spinner, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
