/*
 * Holds the referral screen's root LinearLayout, along with its progress bar and toolbar, each
 * looked up once by id. Both inflate methods end in bind, which checks each required view in turn
 * and throws with the name of the first one that is absent.
 */
package co.belvirex.app.referral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.referral.R;

public final class ActivityReferralBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar referralProgressbar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private: instances come only from bind, after every view has been found.
     */
    private ActivityReferralBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar referralProgressbar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.referralProgressbar = referralProgressbar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the root take the parent's layout params, while the
        // attaching is done on the next lines, and only when asked.
        View root = inflater.inflate(R.layout.activity_referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReferralBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block and its id is reported below.
        int id;
        missingId: {
            // id is set before each lookup so that a break reports the view that failed.
            id = R.id.referral_progressbar;
            ProgressBar referralProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (referralProgressbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ActivityReferralBinding((LinearLayout) rootView, referralProgressbar, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
