package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code spinner_item_menu} layout, a menu item holding a spinner.
 *
 * @see ViewBinding
 * @see AppCompatSpinner
 */
public final class SpinnerItemMenuBinding implements ViewBinding {

    /**
     * The root ConstraintLayout of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The spinner of the menu item.
     */
    @NonNull
    public final AppCompatSpinner menuItemSpinner;

    private SpinnerItemMenuBinding(@NonNull ConstraintLayout rootView
                                  , @NonNull AppCompatSpinner menuItemSpinner) {
        this.rootView = rootView;
        this.menuItemSpinner = menuItemSpinner;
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
     * @return SpinnerItemMenuBinding
     */
    @NonNull
    public static SpinnerItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to the given parent.
     * @param inflater the inflater to use
     * @param parent the parent used for layout params, and to attach to if requested
     * @param attachToParent whether to add the inflated view to the parent
     * @return SpinnerItemMenuBinding
     */
    @NonNull
    public static SpinnerItemMenuBinding inflate(@NonNull LayoutInflater inflater
                                                , @Nullable ViewGroup parent
                                                , boolean attachToParent) {
        // Inflated without attaching so bind receives the layout root, not the parent.
        View view = inflater.inflate(R.layout.spinner_item_menu, parent, false);
        if(attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Binds the child views of the given root view. Throws a {@link NullPointerException}
     * if the spinner is missing.
     *
     * @param rootView the root view of the layout
     * @return SpinnerItemMenuBinding
     * @see View
     */
    @NonNull
    public static SpinnerItemMenuBinding bind(@NonNull View rootView) {
        // The spinner is the only required child, so no labelled block is needed; a single null
        // check decides between the error and the binding.
        int id = R.id.menuItemSpinner;
        AppCompatSpinner menuItemSpinner = ViewBindings.findChildViewById(rootView, id);
        if(menuItemSpinner == null) {
            // getResourceName turns the numeric ID into a readable name for the error message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        } else {
            // The root must be a ConstraintLayout or this cast throws a ClassCastException, even
            // when the spinner was found.
            return new SpinnerItemMenuBinding((ConstraintLayout)rootView, menuItemSpinner);
        }
    }
}
