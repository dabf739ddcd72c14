package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_option_spinner} layout, an item of an option spinner.
 *
 * @see ViewBinding
 */
public final class ItemOptionSpinnerBinding implements ViewBinding {
    /**
     * The root ConstraintLayout of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The divider view.
     */
    @NonNull
    public final View divider;

    /**
     * The icon ImageView of the option.
     */
    @NonNull
    public final ImageView iconImageView;

    /**
     * The FrameLayout holding the option icon.
     */
    @NonNull
    public final FrameLayout optionIconItemLayout;

    /**
     * The TextView showing the option text.
     */
    @NonNull
    public final TextView optionItemTextView;

    /**
     * The TextView showing the option symbol.
     */
    @NonNull
    public final TextView symbolTextView;

    private ItemOptionSpinnerBinding(@NonNull ConstraintLayout rootView
                                    , @NonNull View divider
                                    , @NonNull ImageView iconImageView
                                    , @NonNull FrameLayout optionIconItemLayout
                                    , @NonNull TextView optionItemTextView
                                    , @NonNull TextView symbolTextView) {
        this.rootView = rootView;
        this.divider = divider;
        this.iconImageView = iconImageView;
        this.optionIconItemLayout = optionIconItemLayout;
        this.optionItemTextView = optionItemTextView;
        this.symbolTextView = symbolTextView;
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
     * @return ItemOptionSpinnerBinding
     */
    @NonNull
    public static ItemOptionSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to the given parent.
     * @param inflater the inflater to use
     * @param parent the parent used for layout params, and to attach to if requested
     * @param attachToParent whether to add the inflated view to the parent
     * @return ItemOptionSpinnerBinding
     */
    @NonNull
    public static ItemOptionSpinnerBinding inflate(@NonNull LayoutInflater inflater
                                                  , @Nullable ViewGroup parent
                                                  , boolean attachToParent) {
        // Inflated without attaching so bind receives the layout root, which it casts to
        // ConstraintLayout.
        View view = inflater.inflate(R.layout.item_option_spinner, parent, false);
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
     * @return ItemOptionSpinnerBinding
     * @see View
     */
    @NonNull
    public static ItemOptionSpinnerBinding bind(@NonNull View rootView) {
        // Views are looked up in a fixed order: divider, iconImageView, optionIconItemLayout,
        // optionItemTextView, symbolTextView. id keeps the last one tried, so the error names the
        // first one missing.
        int id;
        missingId: {
            id = R.id.divider;
            // divider is typed as a plain View, so any view type with this ID is accepted.
            View divider = ViewBindings.findChildViewById((View)rootView, id);
            if(divider != null) {
                id = R.id.iconImageView;
                ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
                if(iconImageView != null) {
                    id = R.id.optionIconItemLayout;
                    FrameLayout optionIconItemLayout = ViewBindings.findChildViewById(rootView, id);
                    if(optionIconItemLayout != null) {
                        id = R.id.optionItemTextView;
                        TextView optionItemTextView = ViewBindings.findChildViewById(rootView, id);
                        if(optionItemTextView != null) {
                            id = R.id.symbolTextView;
                            TextView symbolTextView = ViewBindings.findChildViewById(rootView, id);
                            if(symbolTextView != null) {
                                // The root must be a ConstraintLayout or this cast throws a
                                // ClassCastException, even though all five children were found.
                                return new ItemOptionSpinnerBinding((ConstraintLayout)rootView, divider, iconImageView,
                                        optionIconItemLayout, optionItemTextView, symbolTextView);
                            }
                            // Every failed lookup breaks out of the block; a missing
                            // optionItemTextView leaves it by falling through, and in each case id
                            // already holds the missing view's ID.
                            break missingId;
                        }
                    } else {
                        break missingId;
                    }
                } else {
                    break missingId;
                }
            } else {
                break missingId;
            }
        }

        // getResourceName turns the numeric ID into a readable name for the error message.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId1);
    }
}
