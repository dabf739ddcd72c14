/*
 * Holds the contact-sharing email dialog's root LinearLayout and its eight views: the close icon,
 * the email field and its frame, the heading and subheading, the send button and two sign-in
 * texts. inflate creates the layout and hands it to bind. bind looks up each view by id in a fixed
 * order and throws a NullPointerException naming the first absent one, so a binding exists only
 * when every view is present.
 */
package co.belvirex.app.referral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.referral.R;

public final class DialogContactSharingEmailBinding implements ViewBinding {
    /**
     * Returned by getRoot; every other field is one of its descendants.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView contactSharingDialogClose;

    @NonNull
    public final EditText contactSharingDialogEmailInput;

    /**
     * Typed as a FrameLayout, so the layout's view with this id must be one, or the assignment in
     * bind fails with a ClassCastException.
     */
    @NonNull
    public final FrameLayout contactSharingDialogEmailInputLayout;

    @NonNull
    public final TextView contactSharingDialogHeading;

    @NonNull
    public final AppCompatButton contactSharingDialogSendEmailButton;

    @NonNull
    public final TextView contactSharingDialogSignIn;

    @NonNull
    public final TextView contactSharingDialogSignInButton;

    @NonNull
    public final TextView contactSharingDialogSubheading;

    /**
     * Private: only bind calls it, after all eight lookups succeed.
     */
    private DialogContactSharingEmailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView contactSharingDialogClose,
            @NonNull EditText contactSharingDialogEmailInput,
            @NonNull FrameLayout contactSharingDialogEmailInputLayout,
            @NonNull TextView contactSharingDialogHeading,
            @NonNull AppCompatButton contactSharingDialogSendEmailButton,
            @NonNull TextView contactSharingDialogSignIn,
            @NonNull TextView contactSharingDialogSignInButton,
            @NonNull TextView contactSharingDialogSubheading) {
        this.rootView = rootView;
        this.contactSharingDialogClose = contactSharingDialogClose;
        this.contactSharingDialogEmailInput = contactSharingDialogEmailInput;
        this.contactSharingDialogEmailInputLayout = contactSharingDialogEmailInputLayout;
        this.contactSharingDialogHeading = contactSharingDialogHeading;
        this.contactSharingDialogSendEmailButton = contactSharingDialogSendEmailButton;
        this.contactSharingDialogSignIn = contactSharingDialogSignIn;
        this.contactSharingDialogSignInButton = contactSharingDialogSignInButton;
        this.contactSharingDialogSubheading = contactSharingDialogSubheading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContactSharingEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params, and the caller adds it to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContactSharingEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; false stops the inflater from attaching,
        // which the next lines do when asked.
        View root = inflater.inflate(R.layout.dialog_contact_sharing_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContactSharingEmailBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and its id is reported below.
        int id;
        missingId: {
            // Each id is stored before its lookup, so leaving the block carries the id of the view
            // that failed.
            id = R.id.contact_sharing_dialog_close;
            ImageView contactSharingDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDialogClose == null) {
                break missingId;
            }

            // The lookup order fixes which id is reported: if both the email field and the heading
            // are absent, the email field's id is named.
            id = R.id.contact_sharing_dialog_email_input;
            EditText contactSharingDialogEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDialogEmailInput == null) {
                break missingId;
            }

            id = R.id.contact_sharing_dialog_email_input_layout;
            // findChildViewById searches the root's descendants, so the frame need not be a direct
            // child.
            FrameLayout contactSharingDialogEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDialogEmailInputLayout == null) {
                break missingId;
            }

            id = R.id.contact_sharing_dialog_heading;
            TextView contactSharingDialogHeading = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDialogHeading == null) {
                break missingId;
            }

            id = R.id.contact_sharing_dialog_send_email_button;
            AppCompatButton contactSharingDialogSendEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDialogSendEmailButton == null) {
                break missingId;
            }

            id = R.id.contact_sharing_dialog_sign_in;
            TextView contactSharingDialogSignIn = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDialogSignIn == null) {
                break missingId;
            }

            id = R.id.contact_sharing_dialog_sign_in_button;
            TextView contactSharingDialogSignInButton = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDialogSignInButton == null) {
                break missingId;
            }

            id = R.id.contact_sharing_dialog_subheading;
            TextView contactSharingDialogSubheading = ViewBindings.findChildViewById(rootView, id);
            if (contactSharingDialogSubheading == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; the arguments follow the
            // field order.
            return new DialogContactSharingEmailBinding((LinearLayout) rootView,
                    contactSharingDialogClose, contactSharingDialogEmailInput,
                    contactSharingDialogEmailInputLayout, contactSharingDialogHeading,
                    contactSharingDialogSendEmailButton, contactSharingDialogSignIn,
                    contactSharingDialogSignInButton, contactSharingDialogSubheading);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so it never runs once all the views exist.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
