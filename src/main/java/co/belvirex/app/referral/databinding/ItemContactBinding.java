/*
 * Gives typed access to the checkbox, name and number views of one contact row layout. inflate
 * loads the layout and hands its root to bind, which checks the children by id and then calls the
 * private constructor. The root must be a LinearLayout.
 */
package co.belvirex.app.referral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.referral.R;

public final class ItemContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox contactCheckbox;

    /**
     * Not a separate child: bind assigns the root itself, so this field and getRoot return the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout contactContainer;

    @NonNull
    public final TextView contactName;

    @NonNull
    public final TextView contactNumber;

    private ItemContactBinding(@NonNull LinearLayout rootView, @NonNull CheckBox contactCheckbox,
            @NonNull LinearLayout contactContainer, @NonNull TextView contactName,
            @NonNull TextView contactNumber) {
        this.rootView = rootView;
        this.contactCheckbox = contactCheckbox;
        this.contactContainer = contactContainer;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container to build its layout parameters
        // from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a true attachToParent adds the root by hand below and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and its id is reported below.
        int id;
        missingId: {
            id = R.id.contact_checkbox;
            CheckBox contactCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (contactCheckbox == null) {
                break missingId;
            }

            // Cast instead of looked up, so id is not changed here; if contact_name is missing
            // next, the message names contact_name, not the container.
            LinearLayout contactContainer = (LinearLayout) rootView;

            id = R.id.contact_name;
            TextView contactName = ViewBindings.findChildViewById(rootView, id);
            if (contactName == null) {
                break missingId;
            }

            id = R.id.contact_number;
            TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
            if (contactNumber == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as contactContainer.
            return new ItemContactBinding((LinearLayout) rootView, contactCheckbox, contactContainer,
                    contactName, contactNumber);
        }
        // Maps the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
