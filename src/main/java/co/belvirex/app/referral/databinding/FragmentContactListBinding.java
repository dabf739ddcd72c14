/*
 * Gives typed access to the progress bar, send button and list of the contact-list layout. inflate
 * loads the layout and passes its root to bind, which finds each required child by id before the
 * private constructor stores them. bind also works on a hierarchy inflated elsewhere if it has the
 * same ids and a FrameLayout root.
 */
package co.belvirex.app.referral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.referral.R;

public final class FragmentContactListBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the same view handed to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar contactListProgressbar;

    @NonNull
    public final AppCompatButton contactListSend;

    @NonNull
    public final RecyclerView contactListView;

    private FragmentContactListBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressBar contactListProgressbar, @NonNull AppCompatButton contactListSend,
            @NonNull RecyclerView contactListView) {
        this.rootView = rootView;
        this.contactListProgressbar = contactListProgressbar;
        this.contactListSend = contactListSend;
        this.contactListView = contactListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, and the parent only supplies layout parameters;
        // attaching is done by hand below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactListBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and its id is reported below.
        int id;
        missingId: {
            id = R.id.contact_list_progressbar;
            ProgressBar contactListProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (contactListProgressbar == null) {
                break missingId;
            }

            id = R.id.contact_list_send;
            AppCompatButton contactListSend = ViewBindings.findChildViewById(rootView, id);
            if (contactListSend == null) {
                break missingId;
            }

            id = R.id.contact_list_view;
            RecyclerView contactListView = ViewBindings.findChildViewById(rootView, id);
            if (contactListView == null) {
                break missingId;
            }

            // Reached only when all three lookups found their view; a root that is not a
            // FrameLayout fails here with ClassCastException.
            return new FragmentContactListBinding((FrameLayout) rootView, contactListProgressbar,
                    contactListSend, contactListView);
        }
        // id still holds the failed lookup, e.g. R.id.contact_list_send if the progress bar was
        // found but the button was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
