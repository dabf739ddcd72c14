/*
 * Binds view_empty_state, a LinearLayout with a title label and a description label. inflate
 * routes through bind, which finds the title, then the description, and throws a
 * NullPointerException naming the first one absent. Callers therefore never receive a binding with
 * a null label.
 */
package co.belvirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.R;

public final class ViewEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noResultsTitleLabel;

  @NonNull
  public final TextView noResultsDescriptionLabel;

  private ViewEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull TextView noResultsTitleLabel, @NonNull TextView noResultsDescriptionLabel) {
    this.rootView = rootView;
    this.noResultsTitleLabel = noResultsTitleLabel;
    this.noResultsDescriptionLabel = noResultsDescriptionLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. The optional addView below does it instead
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    // Set before each lookup so the message names the view that failed.
    int id;
    missingId: {
      id = R.id.noResultsTitleLabel;
      TextView noResultsTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitleLabel == null) {
        break missingId;
      }

      id = R.id.noResultsDescriptionLabel;
      TextView noResultsDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (noResultsDescriptionLabel == null) {
        break missingId;
      }

      // Throws if the root is not a LinearLayout.
      return new ViewEmptyStateBinding((LinearLayout) rootView, noResultsTitleLabel, noResultsDescriptionLabel);
    }
    // The resource name comes in package:type/entry form, for example ending in
    // id/noResultsDescriptionLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
