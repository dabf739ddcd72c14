package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code menu_dashboard_drawer} layout, the dashboard's drawer menu.
 *
 * @see ViewBinding
 */
public final class MenuDashboardDrawerBinding implements ViewBinding {

    /**
     * The root ConstraintLayout of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The background image of the menu.
     */
    @NonNull
    public final ImageView menuBackground;

    /**
     * The parent layout of the menu; this is the root view itself.
     */
    @NonNull
    public final ConstraintLayout menuDashboardParent;

    /**
     * The RecyclerView holding the menu items.
     */
    @NonNull
    public final RecyclerView menuRecyclerView;

    private MenuDashboardDrawerBinding(@NonNull ConstraintLayout rootView
                                      , @NonNull ImageView menuBackground
                                      , @NonNull ConstraintLayout menuDashboardParent
                                      , @NonNull RecyclerView menuRecyclerView) {
        this.rootView = rootView;
        this.menuBackground = menuBackground;
        this.menuDashboardParent = menuDashboardParent;
        this.menuRecyclerView = menuRecyclerView;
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
     * @return MenuDashboardDrawerBinding
     */
    @NonNull
    public static MenuDashboardDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to the given parent.
     * @param inflater the inflater to use
     * @param parent the parent used for layout params, and to attach to if requested
     * @param attachToParent whether to add the inflated view to the parent
     * @return MenuDashboardDrawerBinding
     */
    @NonNull
    public static MenuDashboardDrawerBinding inflate(@NonNull LayoutInflater inflater
                                                    , @Nullable ViewGroup parent
                                                    , boolean attachToParent) {
        // Inflated without attaching so the returned view is the menu root, which bind casts to
        // ConstraintLayout.
        View view = inflater.inflate(R.layout.menu_dashboard_drawer, parent, false);
        if(attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Binds the child views of the given root view. Throws a {@link NullPointerException}
     * naming the first required view that is missing.
     *
     * @param rootView the root view of the layout
     * @return MenuDashboardDrawerBinding
     * @see View
     */
    @NonNull
    public static MenuDashboardDrawerBinding bind(@NonNull View rootView) {
        // Checked in order: menuBackground, then menuRecyclerView; id names whichever lookup
        // failed first.
        int id;
        missingId: {
            id = R.id.menuBackground;
            ImageView menuBackground = ViewBindings.findChildViewById(rootView, id);
            if(menuBackground != null) {
                // menuDashboardParent is the root itself, so a root that is not a ConstraintLayout
                // throws a ClassCastException here, before menuRecyclerView is looked up.
                ConstraintLayout menuDashboardParent = (ConstraintLayout)rootView;
                id = R.id.menuRecyclerView;
                RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
                if(menuRecyclerView != null) {
                    // The root is passed twice, once as rootView and once as menuDashboardParent,
                    // so both fields refer to the same object.
                    return new MenuDashboardDrawerBinding((ConstraintLayout)rootView, menuBackground, menuDashboardParent, menuRecyclerView);
                }
                // Only a missing menuRecyclerView breaks here; a missing menuBackground leaves the
                // block normally with its own ID still set.
                break missingId;
            }
        }

        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId1);
    }
}
