/*
 * Binds a category section layout: a ConstraintLayout root with a title and a nested list. Callers
 * either inflate it with one of the overloads, which hand the root to bind, or call bind on an
 * existing view. bind succeeds only when both children exist.
 */
package co.belvirex.app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.collection.R;

public final class ViewHolderFilterCategoryBinding implements ViewBinding {
    public final TextView categoryTitle;
    public final RecyclerView recyclerView;
    private final ConstraintLayout rootView;

    private ViewHolderFilterCategoryBinding(ConstraintLayout rootView, TextView categoryTitle, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.categoryTitle = categoryTitle;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses a null parent and no attachment, so the returned root has no layout params from a
     * container.
     */
    public static ViewHolderFilterCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderFilterCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_holder_filter_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderFilterCategoryBinding bind(View rootView) {
        // The title is searched first. id follows each lookup, so the thrown message names
        // categoryTitle if the title is missing, or recyclerView if only the list is.
        int id = R.id.categoryTitle;
        TextView categoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (categoryTitle != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The root must be a ConstraintLayout. The cast runs only after both lookups
                // succeed and throws ClassCastException otherwise.
                return new ViewHolderFilterCategoryBinding((ConstraintLayout) rootView, categoryTitle, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
