package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_video} layout.
 *
 * @see ViewBinding
 * @see ConstraintLayout
 * @see ImageView
 * @see VideoView
 */
public final class ItemDashboardVideoBinding implements ViewBinding {
    /**
     * The root ConstraintLayout of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The placeholder image shown for the video.
     */
    @NonNull
    public final ImageView videoPlaceholder;

    /**
     * The VideoView that plays the video.
     */
    @NonNull
    public final VideoView videoView;

    private ItemDashboardVideoBinding(@NonNull ConstraintLayout rootView
                                     , @NonNull ImageView videoPlaceholder
                                     , @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.videoPlaceholder = videoPlaceholder;
        this.videoView = videoView;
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
     * @return ItemDashboardVideoBinding
     */
    @NonNull
    public static ItemDashboardVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wrapper for the {@link LayoutInflater#inflate} that returns the ItemDashboardVideoBinding object after inflation.
     * @param inflater the inflater to use
     * @param parent the parent used for layout params, and to attach to if requested
     * @param attachToParent whether to add the inflated view to the parent
     * @return ItemDashboardVideoBinding
     */
    @NonNull
    public static ItemDashboardVideoBinding inflate(@NonNull LayoutInflater inflater
                                                   , @Nullable ViewGroup parent
                                                   , boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root, which bind casts to
        // ConstraintLayout.
        View view = inflater.inflate(R.layout.item_dashboard_video, parent, false);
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
     * @return ItemDashboardVideoBinding
     */
    @NonNull
    public static ItemDashboardVideoBinding bind(@NonNull View rootView) {
        // Checked in order: videoPlaceholder, then videoView; the first missing one is the ID
        // reported below.
        int id;
        missingId: {
            id = R.id.videoPlaceholder;
            ImageView videoPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if(videoPlaceholder != null) {
                id = R.id.videoView;
                VideoView videoView = ViewBindings.findChildViewById(rootView, id);
                if(videoView != null) {
                    // The cast assumes the layout root is a ConstraintLayout; any other root
                    // throws a ClassCastException.
                    return new ItemDashboardVideoBinding((ConstraintLayout)rootView, videoPlaceholder, videoView);
                }
                // Only a missing videoView breaks here; a missing videoPlaceholder leaves the
                // labelled block normally with id still pointing at it.
                break missingId;
            }
        }

        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId1);
    }
}
