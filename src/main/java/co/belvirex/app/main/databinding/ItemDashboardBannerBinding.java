/*
 * Gives typed access to a dashboard banner cell: its FrameLayout root and the single ImageView
 * inside it. inflate loads item_dashboard_banner and hands the root to bind. bind looks up the
 * image by id and throws when it is absent, so image is never null on a built binding.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_banner} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    private ItemDashboardBannerBinding(@NonNull FrameLayout rootView
                                     , @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not turned into layout params
        // during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardBannerBinding inflate(@NonNull LayoutInflater inflater
                                                   , @Nullable ViewGroup parent
                                                   , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_banner, parent, false);
        // When attaching, the view is added only after inflation, so during inflate the parent
        // only supplies layout params.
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
    public static ItemDashboardBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only one view is required, so the missing-id path can only report R.id.image.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other type fails this cast.
            return new ItemDashboardBannerBinding((FrameLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
