/*
 * Gives typed access to a collections carousel cell: a LinearLayout root holding a
 * ScrollingPagerIndicator, a RecyclerView and a FrameLayout named as its host. inflate loads
 * item_dashboard_collections_carousel and passes the root to bind. bind resolves the three views
 * in a fixed order and throws at the first one it cannot find.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * View binding for the {@code item_dashboard_collections_carousel} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardCollectionsCarouselBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollingPagerIndicator circleIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout recyclerViewHost;

    private ItemDashboardCollectionsCarouselBinding(@NonNull LinearLayout rootView
                                                  , @NonNull ScrollingPagerIndicator circleIndicator
                                                  , @NonNull RecyclerView recyclerView
                                                  , @NonNull FrameLayout recyclerViewHost) {
        this.rootView = rootView;
        this.circleIndicator = circleIndicator;
        this.recyclerView = recyclerView;
        this.recyclerViewHost = recyclerViewHost;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardCollectionsCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root is detached and the caller must add
        // it to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardCollectionsCarouselBinding inflate(@NonNull LayoutInflater inflater
                                                                , @Nullable ViewGroup parent
                                                                , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_collections_carousel, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it without a
        // check.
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
    public static ItemDashboardCollectionsCarouselBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order is circleIndicator, recyclerView, then recyclerViewHost; when
            // several views are missing, the first in this order is the one reported.
            id = R.id.circleIndicator;
            ScrollingPagerIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (circleIndicator == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recyclerViewHost;
            FrameLayout recyclerViewHost = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewHost == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw even after all three views
            // were found.
            return new ItemDashboardCollectionsCarouselBinding((LinearLayout) rootView, circleIndicator,
                    recyclerView, recyclerViewHost);
        }
        // getResourceName turns the int id into its full resource name, so the message reads as
        // package:id/name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
