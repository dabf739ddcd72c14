/*
 * Gives typed access to the six views of the contact-sharing layout: two buttons, a description,
 * an image, a guideline and a ConstraintLayout. inflate loads the layout and passes its root to
 * bind. bind finds each child by id in a fixed order, and only after all six are found does the
 * private constructor store them in final fields. A hierarchy inflated elsewhere can be passed to
 * bind directly if it has these ids and a FrameLayout root.
 */
package co.belvirex.app.referral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.referral.R;

public final class FragmentContactSharingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatButton contactSharingContacts;

    /**
     * Found by its own id below the root, so it is a different view from the FrameLayout returned
     * by getRoot.
     */
    @NonNull
    public final ConstraintLayout contactSharingContainer;

    @NonNull
    public final TextView contactSharingDescription;

    /**
     * Required like the visible views; a layout without this guideline fails bind the same way.
     */
    @NonNull
    public final Guideline contactSharingHguideline;

    @NonNull
    public final ImageView contactSharingImage;

    @NonNull
    public final AppCompatButton contactSharingInvite;

    private FragmentContactSharingBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatButton contactSharingContacts,
            @NonNull ConstraintLayout contactSharingContainer,
            @NonNull TextView contactSharingDescription, @NonNull Guideline contactSharingHguideline,
            @NonNull ImageView contactSharingImage, @NonNull AppCompatButton contactSharingInvite) {
        this.rootView = rootView;
        this.contactSharingContacts = contactSharingContacts;
        this.contactSharingContainer = contactSharingContainer;
        this.contactSharingDescription = contactSharingDescription;
        this.contactSharingHguideline = contactSharingHguideline;
        this.contactSharingImage = contactSharingImage;
        this.contactSharingInvite = contactSharingInvite;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactSharingBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated detached and without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactSharingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; when attachToParent is true the root is added
        // to the parent by hand, so the parent must not be null.
        View root = inflater.inflate(R.layout.fragment_contact_sharing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactSharingBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and its id is reported below.
        int id;
        missingId: {
            // The check order fixes which id is reported: if both the image and the invite button
            // are missing, the image check breaks out first and only contact_sharing_image is
            // named.
            id = R.id.contact_sharing_contacts;
            AppCompatButton contactSharingContacts = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingContacts == null) {
                break missingId;
            }

            id = R.id.contact_sharing_container;
            ConstraintLayout contactSharingContainer = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingContainer == null) {
                break missingId;
            }

            id = R.id.contact_sharing_description;
            TextView contactSharingDescription = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDescription == null) {
                break missingId;
            }

            id = R.id.contact_sharing_hguideline;
            Guideline contactSharingHguideline = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingHguideline == null) {
                break missingId;
            }

            id = R.id.contact_sharing_image;
            ImageView contactSharingImage = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingImage == null) {
                break missingId;
            }

            id = R.id.contact_sharing_invite;
            AppCompatButton contactSharingInvite = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingInvite == null) {
                break missingId;
            }

            // Runs only after all six lookups succeed; the cast throws ClassCastException if the
            // layout root is not a FrameLayout.
            return new FragmentContactSharingBinding((FrameLayout) rootView, contactSharingContacts,
                    contactSharingContainer, contactSharingDescription, contactSharingHguideline,
                    contactSharingImage, contactSharingInvite);
        }
        // Resolves the numeric id left by the failed lookup to its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
