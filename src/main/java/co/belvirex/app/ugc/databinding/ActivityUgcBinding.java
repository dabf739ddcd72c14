/*
 * Binds activity_ugc behind a ConstraintLayout root. inflate creates the tree, adds it to the
 * parent only on request, and passes it to bind. bind finds the progress bar, the toolbar and the
 * gallery RecyclerView by id, in that order. All three must exist; the first one absent makes bind
 * throw a NullPointerException naming its resource.
 */
package co.belvirex.app.ugc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.ugc.R;

/**
 * Views of activity_ugc: the toolbar, the gallery list and its progress bar.
 */
public final class ActivityUgcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView ugcRecyclerView;

  private ActivityUgcBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull RecyclerView ugcRecyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.ugcRecyclerView = ugcRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; with attachToParent true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUgcBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early it still holds the missing
    // child's id: with the toolbar absent, the message names R.id.toolbar.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ugcRecyclerView;
      RecyclerView ugcRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ugcRecyclerView == null) {
        break missingId;
      }

      // A root other than ConstraintLayout throws ClassCastException here.
      return new ActivityUgcBinding((ConstraintLayout) rootView, progressBar, toolbar,
          ugcRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
