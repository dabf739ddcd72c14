/*
 * Binds the processing screen, whose LinearLayout root holds a continue button, an icon, a title
 * and a subtitle, a product RecyclerView and a progress bar. The inflate overloads load
 * R.layout.activity_processing and pass the root to bind. bind fetches each child by id and stops
 * at the first one that is absent. So a caller either receives a binding with all six views set or
 * gets a NullPointerException naming the missing id.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ActivityProcessingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final ImageView processingIcon;

  @NonNull
  public final TextView processingSubtitle;

  @NonNull
  public final TextView processingTitle;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityProcessingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton continueButton, @NonNull ImageView processingIcon,
      @NonNull TextView processingSubtitle, @NonNull TextView processingTitle,
      @NonNull RecyclerView productsRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.processingIcon = processingIcon;
    this.processingSubtitle = processingSubtitle;
    this.processingTitle = processingTitle;
    this.productsRecyclerView = productsRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached. Passing parent lets its layout params be computed without
    // inflate returning the parent instead of the root.
    View root = inflater.inflate(R.layout.activity_processing, parent, false);
    // This path calls addView on parent, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessingBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.continueButton;
      // Lookups run in field-name order: continueButton, processingIcon, processingSubtitle,
      // processingTitle, productsRecyclerView, progressBar. The first null decides which id is
      // reported.
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.processingIcon;
      ImageView processingIcon = ViewBindings.findChildViewById(rootView, id);
      if (processingIcon == null) {
        break missingId;
      }

      id = R.id.processingSubtitle;
      TextView processingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (processingSubtitle == null) {
        break missingId;
      }

      id = R.id.processingTitle;
      TextView processingTitle = ViewBindings.findChildViewById(rootView, id);
      if (processingTitle == null) {
        break missingId;
      }

      // Example: if only productsRecyclerView is missing, the four earlier lookups succeed, id
      // holds productsRecyclerView, and progressBar is never looked up.
      id = R.id.productsRecyclerView;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException here.
      return new ActivityProcessingBinding((LinearLayout) rootView, continueButton, processingIcon,
          processingSubtitle, processingTitle, productsRecyclerView, progressBar);
    }
    // Resolves the failing id to its package:type/entry resource name. An id absent from these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
