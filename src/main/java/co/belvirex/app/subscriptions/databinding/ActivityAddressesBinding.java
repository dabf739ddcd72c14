/*
 * Binds the activity_addresses layout: a ConstraintLayout root holding a toolbar, a RecyclerView,
 * a progress bar, an add-address button, and a save button inside a card. inflate builds the view
 * tree and hands it to bind, which finds each of the six children by id with
 * ViewBindings.findChildViewById. An instance is made only when all six are present; otherwise
 * bind throws a NullPointerException instead. Callers then reach the views through the public
 * final fields without further lookups.
 */
package co.belvirex.app.subscriptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.subscriptions.R;

/**
 * Each public field is one required child of the layout, fixed at construction and never null.
 */
public final class ActivityAddressesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addNewAddressButton;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final CardView saveButtonCard;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddressesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addNewAddressButton, @NonNull ProgressBar progressIndicator,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatButton saveButton,
      @NonNull CardView saveButtonCard, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addNewAddressButton = addNewAddressButton;
    this.progressIndicator = progressIndicator;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.saveButtonCard = saveButtonCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; with attachToParent true the root is added by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressesBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    missingId: {
      // Children are looked up in this fixed order, and id is set before each lookup, so it names
      // the child that failed. If saveButton is absent, id holds R.id.saveButton at the break,
      // even though the three children before it were found.
      id = R.id.addNewAddressButton;
      AppCompatButton addNewAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewAddressButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveButtonCard;
      CardView saveButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here, after
      // all children were found.
      return new ActivityAddressesBinding((ConstraintLayout) rootView, addNewAddressButton,
          progressIndicator, recyclerView, saveButton, saveButtonCard, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
