/*
 * Binds a list item layout whose root is a MaterialCardView holding a title text view. inflate
 * creates the item and optionally attaches it, then bind checks the single required child and
 * builds the binding.
 */
package co.belvirex.app.collection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.collection.R;

import com.google.android.material.card.MaterialCardView;

public final class ViewHolderFilterBinding implements ViewBinding {
    public final MaterialCardView cardView;
    public final TextView filterTitle;
    private final MaterialCardView rootView;

    private ViewHolderFilterBinding(MaterialCardView rootView, MaterialCardView cardView, TextView filterTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.filterTitle = filterTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static ViewHolderFilterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with the parent but attachToRoot false gives the item layout params from the
     * parent. Attachment is left to the caller or to the branch below.
     */
    public static ViewHolderFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_holder_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderFilterBinding bind(View rootView) {
        // The root is the card itself, so cardView and rootView are one object. This cast runs
        // before the title lookup, so a root that is not a card fails with ClassCastException
        // instead of the missing-view error.
        MaterialCardView cardView = (MaterialCardView) rootView;
        TextView filterTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.filterTitle);
        if (filterTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.filterTitle)));
        }
        return new ViewHolderFilterBinding(cardView, cardView, filterTitle);
    }
}
