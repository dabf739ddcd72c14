package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code text_item_menu} layout, a menu item with an icon and a title.
 *
 * @see ViewBinding
 */
public final class TextItemMenuBinding implements ViewBinding {

    /**
     * The root ConstraintLayout of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The icon ImageView of the menu item.
     */
    @NonNull
    public final ImageView iconImageView;

    /**
     * The title TextView of the menu item.
     */
    @NonNull
    public final TextView titleTextView;

    private TextItemMenuBinding(@NonNull ConstraintLayout rootView
                               , @NonNull ImageView iconImageView
                               , @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.titleTextView = titleTextView;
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
     * @return TextItemMenuBinding
     */
    @NonNull
    public static TextItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to the given parent.
     * @param inflater the inflater to use
     * @param parent the parent used for layout params, and to attach to if requested
     * @param attachToParent whether to add the inflated view to the parent
     * @return TextItemMenuBinding
     */
    @NonNull
    public static TextItemMenuBinding inflate(@NonNull LayoutInflater inflater
                                             , @Nullable ViewGroup parent
                                             , boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root, which bind casts to
        // ConstraintLayout.
        View view = inflater.inflate(R.layout.text_item_menu, parent, false);
        if(attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Binds the child views of the given root view. Throws a {@link NullPointerException}
     * naming the first required view that is missing.
     * @param rootView the root view of the layout
     * @return TextItemMenuBinding
     * @see View
     */
    @NonNull
    public static TextItemMenuBinding bind(@NonNull View rootView) {
        // Checked in order: iconImageView, then titleTextView; id holds the first ID that was not
        // found.
        int id;
        missingId: {
            id = R.id.iconImageView;
            ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if(iconImageView != null) {
                id = R.id.titleTextView;
                TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
                if(titleTextView != null) {
                    // The root must be a ConstraintLayout or this cast throws a
                    // ClassCastException.
                    return new TextItemMenuBinding((ConstraintLayout)rootView, iconImageView, titleTextView);
                }
                // Only a missing titleTextView breaks here; a missing iconImageView falls out of
                // the block with its ID still in id.
                break missingId;
            }
        }

        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId1);
    }
}
