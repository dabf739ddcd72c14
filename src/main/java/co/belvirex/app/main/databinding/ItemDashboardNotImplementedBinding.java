/*
 * Holds a typed reference to the single TextView of the item_dashboard_not_implemented layout,
 * under a FrameLayout root. inflate builds the layout, optionally attaches it, and passes the root
 * to bind, which looks the text view up by id and either builds the binding or throws naming that
 * id.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_not_implemented} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardNotImplementedBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; textView is found beneath it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView textView;

    /**
     * Private, so instances come only from bind after the text view is found.
     */
    private ItemDashboardNotImplementedBinding(@NonNull FrameLayout rootView
                                             , @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardNotImplementedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is not attached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardNotImplementedBinding inflate(@NonNull LayoutInflater inflater
                                                           , @Nullable ViewGroup parent
                                                           , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_not_implemented, parent, false);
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
    public static ItemDashboardNotImplementedBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and reaches the throw; with one
        // lookup, id can only be R.id.textView there.
        missingId: {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            return new ItemDashboardNotImplementedBinding((FrameLayout) rootView, textView);
        }
        // Gives the full resource name, in the form package:id/textView, for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
