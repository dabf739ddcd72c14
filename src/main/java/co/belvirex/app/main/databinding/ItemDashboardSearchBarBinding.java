/*
 * Holds a typed reference to the SearchBar inside the item_dashboard_search_bar layout, under a
 * FrameLayout root. inflate builds the layout, optionally attaches it, and passes the root to
 * bind, which looks the search bar up by id and either builds the binding or throws naming that
 * id.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;
import co.belvirex.app.search.utils.customviews.SearchBar;

/**
 * View binding for the {@code item_dashboard_search_bar} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardSearchBarBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; searchBar is found beneath it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SearchBar searchBar;

    /**
     * Private, so instances come only from bind after the search bar is found.
     */
    private ItemDashboardSearchBarBinding(@NonNull FrameLayout rootView
                                        , @NonNull SearchBar searchBar) {
        this.rootView = rootView;
        this.searchBar = searchBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is not attached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardSearchBarBinding inflate(@NonNull LayoutInflater inflater
                                                      , @Nullable ViewGroup parent
                                                      , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_search_bar, parent, false);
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
    public static ItemDashboardSearchBarBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and reaches the throw; with one
        // lookup, id can only be R.id.searchBar there.
        missingId: {
            id = R.id.searchBar;
            // The view with this id must be the SearchBar class from the search package; any other
            // class throws ClassCastException at this assignment.
            SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new ItemDashboardSearchBarBinding((FrameLayout) rootView, searchBar);
        }
        // Gives the full resource name, in the form package:id/searchBar, for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
