package co.belvirex.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.belvirex.app.main.R;
import co.belvirex.app.main.dashboard.ScrollableWebView;

/**
 * View binding for the {@code item_dashboard_webview} layout, whose root is a
 * {@link ScrollableWebView}.
 *
 * @see ViewBinding
 */
public final class ItemDashboardWebviewBinding implements ViewBinding {
    /**
     * The root ScrollableWebView of the layout.
     */
    @NonNull
    private final ScrollableWebView rootView;

    /**
     * The web view; this is the root view itself.
     */
    @NonNull
    public final ScrollableWebView webview;

    private ItemDashboardWebviewBinding(@NonNull ScrollableWebView rootView
                                       , @NonNull ScrollableWebView webview) {
        this.rootView = rootView;
        this.webview = webview;
    }

    /**
     * Returns the root view of the binding.
     * @return rootView
     */
    @Override
    @NonNull
    public ScrollableWebView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     * @param inflater the inflater to use
     * @return ItemDashboardWebviewBinding
     */
    @NonNull
    public static ItemDashboardWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally adds it to the given parent.
     * @param inflater the inflater to use
     * @param parent the parent used for layout params, and to attach to if requested
     * @param attachToParent whether to add the inflated view to the parent
     * @return ItemDashboardWebviewBinding
     */
    @NonNull
    public static ItemDashboardWebviewBinding inflate(@NonNull LayoutInflater inflater
                                                     , @Nullable ViewGroup parent
                                                     , boolean attachToParent) {
        // Not attached during inflation, so the returned view is the ScrollableWebView root itself
        // and not the parent.
        View view = inflater.inflate(R.layout.item_dashboard_webview, parent, false);
        if(attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(view);
        }

        return bind(view);
    }

    /**
     * Binds the given root view. Throws a {@link NullPointerException} if it is null.
     * @param rootView the root view of the layout
     * @return ItemDashboardWebviewBinding
     * @see View
     */
    @NonNull
    public static ItemDashboardWebviewBinding bind(@NonNull View rootView) {
        // The layout has no child views to look up, so the only check is that a root was given at
        // all.
        if(rootView != null) {
            // The root must be a ScrollableWebView; any other view throws a ClassCastException
            // here.
            ScrollableWebView webview = (ScrollableWebView)rootView;
            // rootView and webview are the same object, so getRoot and the webview field always
            // return one instance.
            return new ItemDashboardWebviewBinding(webview, webview);
        } else {
            throw new NullPointerException("rootView");
        }
    }
}
