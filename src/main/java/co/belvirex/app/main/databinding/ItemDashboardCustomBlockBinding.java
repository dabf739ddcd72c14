/*
 * Holds typed references to the views of the item_dashboard_custom_block layout: a FrameLayout
 * root that also serves as customBlock, a ProgressBar and a WebView. Callers get an instance from
 * inflate, which builds the layout and passes its root to bind, or they call bind directly on a
 * view already inflated from that layout. bind looks up each required child by id and builds the
 * binding only when every one of them is found.
 */
package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.main.R;

/**
 * View binding for the {@code item_dashboard_custom_block} layout.
 *
 * @see ViewBinding
 */
public final class ItemDashboardCustomBlockBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; bind passes the same object for customBlock, so both fields
     * refer to one view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout customBlock;

    @NonNull
    public final ProgressBar loadingProgressBar;

    @NonNull
    public final WebView webView;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private ItemDashboardCustomBlockBinding(@NonNull FrameLayout rootView
                                          , @NonNull FrameLayout customBlock
                                          , @NonNull ProgressBar loadingProgressBar
                                          , @NonNull WebView webView) {
        this.rootView = rootView;
        this.customBlock = customBlock;
        this.loadingProgressBar = loadingProgressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDashboardCustomBlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is sized without a container's layout params and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDashboardCustomBlockBinding inflate(@NonNull LayoutInflater inflater
                                                        , @Nullable ViewGroup parent
                                                        , boolean attachToParent) {
        // Inflated without attaching, so bind always receives the layout root.
        View view = inflater.inflate(R.layout.item_dashboard_custom_block, parent, false);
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
    public static ItemDashboardCustomBlockBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and lands on the throw below, with id
        // still holding the lookup that failed.
        missingId: {
            // The root itself is customBlock, so no lookup is needed; the cast throws
            // ClassCastException if the layout root is not a FrameLayout.
            FrameLayout customBlock = (FrameLayout) rootView;

            id = R.id.loadingProgressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ItemDashboardCustomBlockBinding((FrameLayout) rootView, customBlock,
                    loadingProgressBar, webView);
        }
        // Example: if the progress bar is found but the WebView is not, id is R.id.webView and the
        // message ends with its full resource name, in the form package:id/webView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
