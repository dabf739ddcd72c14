/*
 * Holds typed references to the eight views of the item_dashboard_single_collection_card_item
 * layout under a LinearLayout root: an image inside a CardView, name and price texts, a
 * LinearLayout of labels, two promo banner texts and a sold-out text. inflate builds the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the eight views by id
 * in a fixed order and builds the binding only if every one is found; otherwise it stops at the
 * first missing id and throws.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_single_collection_card_item} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardSingleCollectionCardItemBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; the eight public fields are views found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CardView imageCard;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final TextView itemPrice;

    @NonNull
    public final LinearLayout labels;

    @NonNull
    public final TextView promoBannerImageOverlay;

    @NonNull
    public final TextView promoBannerTitleText;

    @NonNull
    public final TextView soldOut;

    /**
     * Private, so instances come only from bind once all eight lookups have succeeded.
     */
    private ItemDashboardSingleCollectionCardItemBinding(@NonNull LinearLayout rootView
                                                       , @NonNull ImageView image
                                                       , @NonNull CardView imageCard
                                                       , @NonNull TextView itemName
                                                       , @NonNull TextView itemPrice
                                                       , @NonNull LinearLayout labels
                                                       , @NonNull TextView promoBannerImageOverlay
                                                       , @NonNull TextView promoBannerTitleText
                                                       , @NonNull TextView soldOut) {
        this.rootView = rootView;
        this.image = image;
        this.imageCard = imageCard;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.labels = labels;
        this.promoBannerImageOverlay = promoBannerImageOverlay;
        this.promoBannerTitleText = promoBannerTitleText;
        this.soldOut = soldOut;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardSingleCollectionCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the view is left unattached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardSingleCollectionCardItemBinding inflate(@NonNull LayoutInflater inflater
                                                                     , @Nullable ViewGroup parent
                                                                     , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_single_collection_card_item, parent, false);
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
    public static ItemDashboardSingleCollectionCardItemBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and falls through to the throw, with
        // id set to the lookup that just failed.
        missingId: {
            // Each lookup runs from the root, not from the card, so image is found wherever it
            // sits beneath the root; the order here decides which missing id is reported first.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageCard;
            // The local's declared type fixes the generic return of findChildViewById, so a view
            // with this id that is not a CardView throws ClassCastException here rather than the
            // missing-id exception.
            CardView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard == null) {
                break missingId;
            }

            id = R.id.itemName;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.itemPrice;
            TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
            if (itemPrice == null) {
                break missingId;
            }

            id = R.id.labels;
            // labels must itself be a LinearLayout, matching the root type but found as a separate
            // view beneath it.
            LinearLayout labels = ViewBindings.findChildViewById(rootView, id);
            if (labels == null) {
                break missingId;
            }

            id = R.id.promoBannerImageOverlay;
            TextView promoBannerImageOverlay = ViewBindings.findChildViewById(rootView, id);
            if (promoBannerImageOverlay == null) {
                break missingId;
            }

            id = R.id.promoBannerTitleText;
            TextView promoBannerTitleText = ViewBindings.findChildViewById(rootView, id);
            if (promoBannerTitleText == null) {
                break missingId;
            }

            // Checked last, so the message names soldOut only when the other seven views were all
            // found; with itemPrice and soldOut both absent, itemPrice is reported.
            id = R.id.soldOut;
            TextView soldOut = ViewBindings.findChildViewById(rootView, id);
            if (soldOut == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemDashboardSingleCollectionCardItemBinding((LinearLayout) rootView, image,
                    imageCard, itemName, itemPrice, labels, promoBannerImageOverlay, promoBannerTitleText,
                    soldOut);
        }
        // Example: with labels missing, id is R.id.labels and the message ends with its full name
        // in the form package:id/labels.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
