/*
 * Holds typed references to one dashboard tab's root FrameLayout, its ProgressBar and its
 * RecyclerView. Both inflate overloads inflate fragment_dashboard_tab and finish in bind. bind
 * resolves both child views by id and builds no binding unless both exist.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code fragment_dashboard_tab} layout.
 *
 * @see ViewBinding
 */
public final class FragmentDashboardTabBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns FrameLayout in place of the plain
     * View that ViewBinding declares.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDashboardTabBinding(@NonNull FrameLayout rootView
                                      , @NonNull ProgressBar progressIndicator
                                      , @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardTabBinding inflate(@NonNull LayoutInflater inflater
                                                    , @Nullable ViewGroup parent
                                                    , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.fragment_dashboard_tab, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it
        // directly.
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
    public static FragmentDashboardTabBinding bind(@NonNull View rootView) {
        int id;
        // Example: if progressIndicator is found but recyclerView is not, id is R.id.recyclerView
        // when the break lands, and the exception names that resource.
        missingId: {
            id = R.id.progressIndicator;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, so an id placed on the root FrameLayout would not be found.
            ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast needs a FrameLayout root, matching the return type of getRoot.
            return new FragmentDashboardTabBinding((FrameLayout) rootView, progressIndicator, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
