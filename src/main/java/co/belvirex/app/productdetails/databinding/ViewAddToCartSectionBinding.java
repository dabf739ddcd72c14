/*
 * Gives typed references to the views of the add-to-cart section layout. Either inflate overload
 * inflates the layout and hands the new root to bind, or callers pass an already inflated view to
 * bind directly. bind looks up the eight child views by id in field order and builds the binding
 * only when every one is found. Otherwise it throws an exception that names the first id it could
 * not find.
 */
package co.belvirex.app.productdetails.databinding;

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

import co.belvirex.app.productdetails.R;
import co.belvirex.app.utils.customviews.ThemedBoundedButton;

public final class ViewAddToCartSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThemedBoundedButton addToCartButton;

    @NonNull
    public final ConstraintLayout googlePayButton;

    @NonNull
    public final TextView notifyTextView;

    @NonNull
    public final ConstraintLayout notifyWhenAvailableButton;

    @NonNull
    public final ConstraintLayout shopPayButton;

    @NonNull
    public final ImageView shopPayLogo;

    @NonNull
    public final TextView shopPayText;

    @NonNull
    public final ThemedBoundedButton soldOut;

    /**
     * Private, so bind's all-views-found check is the only way to get an instance.
     */
    private ViewAddToCartSectionBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ThemedBoundedButton addToCartButton,
                                        @NonNull ConstraintLayout googlePayButton,
                                        @NonNull TextView notifyTextView,
                                        @NonNull ConstraintLayout notifyWhenAvailableButton,
                                        @NonNull ConstraintLayout shopPayButton,
                                        @NonNull ImageView shopPayLogo,
                                        @NonNull TextView shopPayText,
                                        @NonNull ThemedBoundedButton soldOut) {
        this.rootView = rootView;
        this.addToCartButton = addToCartButton;
        this.googlePayButton = googlePayButton;
        this.notifyTextView = notifyTextView;
        this.notifyWhenAvailableButton = notifyWhenAvailableButton;
        this.shopPayButton = shopPayButton;
        this.shopPayLogo = shopPayLogo;
        this.shopPayText = shopPayText;
        this.soldOut = soldOut;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind, typed as the ConstraintLayout it was cast
        // to.
        return rootView;
    }

    @NonNull
    public static ViewAddToCartSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater leaves the root unattached and builds no layout params
        // for it from its XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddToCartSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always passed false, so it returns the layout's own root rather than the
        // parent. The parent only supplies layout params, and attaching is done by hand below so
        // that bind gets the inflated root.
        View root = inflater.inflate(R.layout.view_add_to_cart_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAddToCartSectionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // When a lookup fails, the break jumps past the constructor call to the error path, with
        // id still holding the failing resource.
        missingId: {
            id = R.id.addToCartButton;
            // findChildViewById returns null when no view with this id is found below rootView.
            ThemedBoundedButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
            if (addToCartButton == null) {
                break missingId;
            }

            id = R.id.googlePayButton;
            ConstraintLayout googlePayButton = ViewBindings.findChildViewById(rootView, id);
            if (googlePayButton == null) {
                break missingId;
            }

            id = R.id.notifyTextView;
            TextView notifyTextView = ViewBindings.findChildViewById(rootView, id);
            if (notifyTextView == null) {
                break missingId;
            }

            id = R.id.notifyWhenAvailableButton;
            ConstraintLayout notifyWhenAvailableButton = ViewBindings.findChildViewById(rootView, id);
            if (notifyWhenAvailableButton == null) {
                break missingId;
            }

            id = R.id.shopPayButton;
            ConstraintLayout shopPayButton = ViewBindings.findChildViewById(rootView, id);
            if (shopPayButton == null) {
                break missingId;
            }

            id = R.id.shopPayLogo;
            ImageView shopPayLogo = ViewBindings.findChildViewById(rootView, id);
            if (shopPayLogo == null) {
                break missingId;
            }

            id = R.id.shopPayText;
            TextView shopPayText = ViewBindings.findChildViewById(rootView, id);
            if (shopPayText == null) {
                break missingId;
            }

            id = R.id.soldOut;
            ThemedBoundedButton soldOut = ViewBindings.findChildViewById(rootView, id);
            if (soldOut == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new ViewAddToCartSectionBinding((ConstraintLayout) rootView, addToCartButton,
                    googlePayButton, notifyTextView, notifyWhenAvailableButton, shopPayButton,
                    shopPayLogo, shopPayText, soldOut);
        }
        // id holds the last id tried, which is the one that failed. getResourceName turns it into
        // a readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups run in field order, so if both googlePayButton and soldOut are missing, only
        // googlePayButton is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
