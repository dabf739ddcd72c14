/*
 * Binds the contact header item layout, whose root is itself the only bound view, so contactHeader
 * and the root are the same TextView. bind casts the root instead of searching for a child by id.
 */
package co.belvirex.app.referral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.referral.R;

import java.util.Objects;

public final class ItemContactHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView contactHeader;

    private ItemContactHeaderBinding(@NonNull TextView rootView, @NonNull TextView contactHeader) {
        this.rootView = rootView;
        this.contactHeader = contactHeader;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching below means bind always receives the item's own root.
        View root = inflater.inflate(R.layout.item_contact_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactHeaderBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the casts and yield a binding that holds
        // null.
        Objects.requireNonNull(rootView, "rootView");

        // A root that is not a TextView throws ClassCastException here.
        TextView contactHeader = (TextView) rootView;

        return new ItemContactHeaderBinding((TextView) rootView, contactHeader);
    }
}
