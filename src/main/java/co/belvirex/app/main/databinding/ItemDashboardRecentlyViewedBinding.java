/*
 * Holds typed references to the item_dashboard_recently_viewed layout: a LinearLayout root with a
 * divider view, a RecyclerView and a title text. inflate builds the layout, optionally adds it to
 * a parent, and passes the root to bind. bind looks up the three children by id in order and
 * builds the binding only when all are present.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_recently_viewed} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardRecentlyViewedBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; the three public views are found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so instances come only from bind once all three lookups succeed.
     */
    private ItemDashboardRecentlyViewedBinding(@NonNull LinearLayout rootView
                                             , @NonNull View dividerView
                                             , @NonNull RecyclerView recyclerView
                                             , @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.recyclerView = recyclerView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is not attached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater
                                                           , @Nullable ViewGroup parent
                                                           , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_recently_viewed, parent, false);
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
    public static ItemDashboardRecentlyViewedBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and reaches the throw, with id still
        // holding the failed lookup.
        missingId: {
            // Typed as plain View, so a divider of any class with this id satisfies the lookup;
            // the checks run divider, list, then title, and the first one missing is reported.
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

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemDashboardRecentlyViewedBinding((LinearLayout) rootView, dividerView,
                    recyclerView, titleTextView);
        }
        // Example: with only titleTextView absent, id is R.id.titleTextView, and the message gives
        // its full name in the form package:id/titleTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
