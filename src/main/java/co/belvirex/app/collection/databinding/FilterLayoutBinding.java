/*
 * Binds the filter layout, whose ConstraintLayout root holds a progress bar and a list. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up both children and
 * throws for the first one that is absent.
 */
package co.belvirex.app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.collection.R;

public final class FilterLayoutBinding implements ViewBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;

    private FilterLayoutBinding(ConstraintLayout rootView, ProgressBar progressBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FilterLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that bind gets the layout root; attaching, when asked for,
     * needs a non-null parent.
     */
    public static FilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FilterLayoutBinding bind(View rootView) {
        // Lookups run progressBar first, then recyclerView. id is updated before each one, so the
        // exception names the view that failed, for example recyclerView when only the list is
        // missing.
        int id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The root is cast to ConstraintLayout only after both children are found, so a
                // wrong root type surfaces here as a ClassCastException.
                return new FilterLayoutBinding((ConstraintLayout) rootView, progressBar, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
