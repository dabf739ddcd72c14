/*
 * Binds a search bar layout whose root FrameLayout holds a clear icon, a text field and a search
 * icon container. inflate produces the root and bind resolves the three children, throwing for the
 * first one that is absent. The root is exposed both through getRoot and through the public
 * searchBar field.
 */
package co.belvirex.app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.collection.R;

public final class ViewSearchBarCopyBinding implements ViewBinding {
    public final ImageView clearSearchIcon;
    public final EditText editText;
    /**
     * Not a child view: bind stores the root FrameLayout here, so searchBar and getRoot return the
     * same object.
     */
    public final FrameLayout searchBar;
    public final RelativeLayout searchIcon;
    private final FrameLayout rootView;

    private ViewSearchBarCopyBinding(FrameLayout rootView, ImageView clearSearchIcon, EditText editText, FrameLayout searchBar, RelativeLayout searchIcon) {
        this.rootView = rootView;
        this.clearSearchIcon = clearSearchIcon;
        this.editText = editText;
        this.searchBar = searchBar;
        this.searchIcon = searchIcon;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ViewSearchBarCopyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated with attachToRoot false so that bind always receives the layout root. A true
     * attachToParent needs a non-null parent.
     */
    public static ViewSearchBarCopyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_search_bar_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSearchBarCopyBinding bind(View rootView) {
        // Lookups run in the order clear_search_icon, editText, searchIcon. id is set before each
        // one, so the exception names the view that returned null.
        int id = R.id.clear_search_icon;
        ImageView clearSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (clearSearchIcon != null) {
            id = R.id.editText;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editText != null) {
                // This root cast sits between the lookups. A root that is not a FrameLayout
                // therefore throws ClassCastException only after the first two children have been
                // found.
                FrameLayout searchBar = (FrameLayout) rootView;
                id = R.id.searchIcon;
                RelativeLayout searchIcon = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (searchIcon != null) {
                    return new ViewSearchBarCopyBinding(searchBar, clearSearchIcon, editText, searchBar, searchIcon);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
