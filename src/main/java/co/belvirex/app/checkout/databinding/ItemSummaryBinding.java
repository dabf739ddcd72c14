/*
 * Binds the item_summary layout's 31 child views to typed fields in one pass, so the summary row
 * can set every amount, label and visibility directly. Both inflate overloads end in bind. It
 * looks each id up beneath the root in declaration order and stops at the first one that is
 * absent, naming it in a NullPointerException. Only when all 31 are found is the private
 * constructor called. The root itself is reachable only through getRoot, and every field is final,
 * so a binding mirrors the single tree it was built from.
 */
package co.belvirex.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.checkout.R;

public final class ItemSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summaryLabel;

  /**
   * Typed as RecyclerView rather than View, so a view with this id of any other class makes bind
   * throw ClassCastException instead of returning.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The dividers are typed as plain View, so any widget carrying these ids satisfies bind. Three
   * of them are required: firstDivider, secondDivider and divider.
   */
  @NonNull
  public final View firstDivider;

  /**
   * Each amount group has a LinearLayout field followed by its label and value TextViews, and bind
   * checks them in that same order: layout, then label, then value.
   */
  @NonNull
  public final LinearLayout subtotalLayout;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView subtotalValue;

  @NonNull
  public final LinearLayout shippingLayout;

  @NonNull
  public final TextView shippingLabel;

  /**
   * freeShippingLabel sits between the shipping label and value, so shipping takes four lookups.
   * Discount also takes four, with discountCode, while subtotal, gift card, duties, tax and total
   * take three each.
   */
  @NonNull
  public final TextView freeShippingLabel;

  @NonNull
  public final TextView shippingValue;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountLabel;

  /**
   * discountCode is looked up like every other field, so the layout must contain it even when no
   * discount code is shown.
   */
  @NonNull
  public final TextView discountCode;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final LinearLayout giftCardLayout;

  @NonNull
  public final TextView giftCardLabel;

  @NonNull
  public final TextView giftCardValue;

  /**
   * The duties views are required as well: a layout without them cannot be bound and fails in bind
   * at dutiesLayout.
   */
  @NonNull
  public final LinearLayout dutiesLayout;

  @NonNull
  public final TextView dutiesLabel;

  @NonNull
  public final TextView dutiesValue;

  @NonNull
  public final LinearLayout taxLayout;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView taxValue;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final View divider;

  /**
   * The notes views close the lookups. editNotes is checked last, so it is named only when every
   * other id was found.
   */
  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final TextView orderNotes;

  @NonNull
  public final TextView editNotes;

  /**
   * Arguments follow the order of the fields and lookups. Many parameters share a type, so
   * swapping two TextViews here would still compile but would bind the wrong widget to a field.
   */
  private ItemSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView summaryLabel, @NonNull RecyclerView recyclerView, @NonNull View firstDivider, @NonNull LinearLayout subtotalLayout, @NonNull TextView subtotalLabel, @NonNull TextView subtotalValue, @NonNull LinearLayout shippingLayout, @NonNull TextView shippingLabel, @NonNull TextView freeShippingLabel, @NonNull TextView shippingValue, @NonNull LinearLayout discountLayout, @NonNull TextView discountLabel, @NonNull TextView discountCode, @NonNull TextView discountValue, @NonNull LinearLayout giftCardLayout, @NonNull TextView giftCardLabel, @NonNull TextView giftCardValue, @NonNull LinearLayout dutiesLayout, @NonNull TextView dutiesLabel, @NonNull TextView dutiesValue, @NonNull LinearLayout taxLayout, @NonNull TextView taxLabel, @NonNull TextView taxValue, @NonNull View secondDivider, @NonNull LinearLayout totalLayout, @NonNull TextView totalLabel, @NonNull TextView totalValue, @NonNull View divider, @NonNull LinearLayout notesLayout, @NonNull TextView orderNotes, @NonNull TextView editNotes) {
    this.rootView = rootView;
    this.summaryLabel = summaryLabel;
    this.recyclerView = recyclerView;
    this.firstDivider = firstDivider;
    this.subtotalLayout = subtotalLayout;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValue = subtotalValue;
    this.shippingLayout = shippingLayout;
    this.shippingLabel = shippingLabel;
    this.freeShippingLabel = freeShippingLabel;
    this.shippingValue = shippingValue;
    this.discountLayout = discountLayout;
    this.discountLabel = discountLabel;
    this.discountCode = discountCode;
    this.discountValue = discountValue;
    this.giftCardLayout = giftCardLayout;
    this.giftCardLabel = giftCardLabel;
    this.giftCardValue = giftCardValue;
    this.dutiesLayout = dutiesLayout;
    this.dutiesLabel = dutiesLabel;
    this.dutiesValue = dutiesValue;
    this.taxLayout = taxLayout;
    this.taxLabel = taxLabel;
    this.taxValue = taxValue;
    this.secondDivider = secondDivider;
    this.totalLayout = totalLayout;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.divider = divider;
    this.notesLayout = notesLayout;
    this.orderNotes = orderNotes;
    this.editNotes = editNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This works as in the other bindings: inflate with attach false, then add the view by hand.
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and its id is reported below.
    int id;
    // Each step assigns id before searching, so on break the variable holds exactly the missing
    // id. For example, if subtotalLayout is absent, summaryLabel, recyclerView and firstDivider
    // have passed and id is R.id.subtotalLayout.
    missingId: {
      id = R.id.summaryLabel;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.subtotalLayout;
      LinearLayout subtotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLayout == null) {
        break missingId;
      }

      id = R.id.subtotalLabel;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotalValue;
      TextView subtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      id = R.id.shippingLayout;
      LinearLayout shippingLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingLayout == null) {
        break missingId;
      }

      id = R.id.shippingLabel;
      TextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.freeShippingLabel;
      TextView freeShippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeShippingLabel == null) {
        break missingId;
      }

      id = R.id.shippingValue;
      TextView shippingValue = ViewBindings.findChildViewById(rootView, id);
      if (shippingValue == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discountCode;
      TextView discountCode = ViewBindings.findChildViewById(rootView, id);
      if (discountCode == null) {
        break missingId;
      }

      id = R.id.discountValue;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.giftCardLayout;
      LinearLayout giftCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLayout == null) {
        break missingId;
      }

      id = R.id.giftCardLabel;
      TextView giftCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftCardLabel == null) {
        break missingId;
      }

      id = R.id.giftCardValue;
      TextView giftCardValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardValue == null) {
        break missingId;
      }

      id = R.id.dutiesLayout;
      LinearLayout dutiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (dutiesLayout == null) {
        break missingId;
      }

      id = R.id.dutiesLabel;
      TextView dutiesLabel = ViewBindings.findChildViewById(rootView, id);
      if (dutiesLabel == null) {
        break missingId;
      }

      id = R.id.dutiesValue;
      TextView dutiesValue = ViewBindings.findChildViewById(rootView, id);
      if (dutiesValue == null) {
        break missingId;
      }

      id = R.id.taxLayout;
      LinearLayout taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      id = R.id.taxLabel;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.taxValue;
      TextView taxValue = ViewBindings.findChildViewById(rootView, id);
      if (taxValue == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      LinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.orderNotes;
      TextView orderNotes = ViewBindings.findChildViewById(rootView, id);
      if (orderNotes == null) {
        break missingId;
      }

      id = R.id.editNotes;
      TextView editNotes = ViewBindings.findChildViewById(rootView, id);
      if (editNotes == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing child is reported before a
      // root of the wrong class would raise ClassCastException.
      return new ItemSummaryBinding((LinearLayout) rootView, summaryLabel, recyclerView, firstDivider, subtotalLayout, subtotalLabel, subtotalValue, shippingLayout, shippingLabel, freeShippingLabel, shippingValue, discountLayout, discountLabel, discountCode, discountValue, giftCardLayout, giftCardLabel, giftCardValue, dutiesLayout, dutiesLabel, dutiesValue, taxLayout, taxLabel, taxValue, secondDivider, totalLayout, totalLabel, totalValue, divider, notesLayout, orderNotes, editNotes);
    }
    // The message carries the resource name rather than the raw number, so the failure names the
    // entry, such as one ending in id/subtotalLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
