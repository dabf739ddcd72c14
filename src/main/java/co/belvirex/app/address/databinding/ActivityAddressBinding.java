/*
 * Both inflate overloads end in bind, which resolves thirteen required children of a LinearLayout
 * root, nine of them ShippingFieldView, in a fixed order. It constructs the holder only when all
 * of them are present. The first null lookup aborts with a NullPointerException naming that id, so
 * a holder never exists with some fields found and others absent. Fields are final and keep the
 * views found at bind time.
 */
package co.belvirex.app.address.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belvirex.app.address.R;
import co.belvirex.app.address.utils.customviews.ShippingFieldView;

/**
 * Views of activity_address: the toolbar, the billing-same-as-shipping row, the address fields
 * and the save button.
 */
public final class ActivityAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout billingCheckboxLayout;

  @NonNull
  public final ShippingFieldView cityShippingField;

  @NonNull
  public final ShippingFieldView countryShippingField;

  @NonNull
  public final ShippingFieldView emailShippingField;

  @NonNull
  public final ShippingFieldView fullNameShippingField;

  @NonNull
  public final ShippingFieldView phoneShippingField;

  @NonNull
  public final Button saveAddressButton;

  @NonNull
  public final CheckBox shippingCheckbox;

  @NonNull
  public final ShippingFieldView stateShippingField;

  @NonNull
  public final ShippingFieldView streetShippingField;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShippingFieldView unitShippingField;

  @NonNull
  public final ShippingFieldView zipCodeShippingField;

  private ActivityAddressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout billingCheckboxLayout, @NonNull ShippingFieldView cityShippingField,
      @NonNull ShippingFieldView countryShippingField,
      @NonNull ShippingFieldView emailShippingField,
      @NonNull ShippingFieldView fullNameShippingField,
      @NonNull ShippingFieldView phoneShippingField, @NonNull Button saveAddressButton,
      @NonNull CheckBox shippingCheckbox, @NonNull ShippingFieldView stateShippingField,
      @NonNull ShippingFieldView streetShippingField, @NonNull Toolbar toolbar,
      @NonNull ShippingFieldView unitShippingField,
      @NonNull ShippingFieldView zipCodeShippingField) {
    this.rootView = rootView;
    this.billingCheckboxLayout = billingCheckboxLayout;
    this.cityShippingField = cityShippingField;
    this.countryShippingField = countryShippingField;
    this.emailShippingField = emailShippingField;
    this.fullNameShippingField = fullNameShippingField;
    this.phoneShippingField = phoneShippingField;
    this.saveAddressButton = saveAddressButton;
    this.shippingCheckbox = shippingCheckbox;
    this.stateShippingField = stateShippingField;
    this.streetShippingField = streetShippingField;
    this.toolbar = toolbar;
    this.unitShippingField = unitShippingField;
    this.zipCodeShippingField = zipCodeShippingField;
  }

  /**
   * Returns the view bind was given, narrowed to LinearLayout by the earlier cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for no parent and no attach: the root's own layout attributes get no parent to turn
   * them into layout params.
   */
  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent, when given, still provides layout params. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run billingCheckboxLayout, city, country, email, fullName, phone,
      // saveAddressButton, shippingCheckbox, state, street, toolbar, unit, then zipCode. If both
      // the phone and zip-code fields were missing, the block would break at phoneShippingField
      // and the message would name only that id.
      id = R.id.billingCheckboxLayout;
      LinearLayout billingCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.cityShippingField;
      // findChildViewById returns its result cast to the assigned type. A view with this id but of
      // another class therefore fails with a ClassCastException rather than reaching the null
      // check.
      ShippingFieldView cityShippingField = ViewBindings.findChildViewById(rootView, id);
      if (cityShippingField == null) {
        break missingId;
      }

      id = R.id.countryShippingField;
      ShippingFieldView countryShippingField = ViewBindings.findChildViewById(rootView, id);
      if (countryShippingField == null) {
        break missingId;
      }

      id = R.id.emailShippingField;
      ShippingFieldView emailShippingField = ViewBindings.findChildViewById(rootView, id);
      if (emailShippingField == null) {
        break missingId;
      }

      id = R.id.fullNameShippingField;
      ShippingFieldView fullNameShippingField = ViewBindings.findChildViewById(rootView, id);
      if (fullNameShippingField == null) {
        break missingId;
      }

      id = R.id.phoneShippingField;
      ShippingFieldView phoneShippingField = ViewBindings.findChildViewById(rootView, id);
      if (phoneShippingField == null) {
        break missingId;
      }

      // Any Button subclass under this id also passes, since the lookup only casts to Button.
      id = R.id.saveAddressButton;
      Button saveAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAddressButton == null) {
        break missingId;
      }

      id = R.id.shippingCheckbox;
      CheckBox shippingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (shippingCheckbox == null) {
        break missingId;
      }

      id = R.id.stateShippingField;
      ShippingFieldView stateShippingField = ViewBindings.findChildViewById(rootView, id);
      if (stateShippingField == null) {
        break missingId;
      }

      id = R.id.streetShippingField;
      ShippingFieldView streetShippingField = ViewBindings.findChildViewById(rootView, id);
      if (streetShippingField == null) {
        break missingId;
      }

      // The toolbar sits among the address fields in the check order, so a missing toolbar is
      // reported only if every earlier lookup succeeded.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unitShippingField;
      ShippingFieldView unitShippingField = ViewBindings.findChildViewById(rootView, id);
      if (unitShippingField == null) {
        break missingId;
      }

      id = R.id.zipCodeShippingField;
      ShippingFieldView zipCodeShippingField = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeShippingField == null) {
        break missingId;
      }

      // The LinearLayout cast requires activity_address to keep that root type; passing every
      // lookup does not protect against a different root.
      return new ActivityAddressBinding((LinearLayout) rootView, billingCheckboxLayout,
          cityShippingField, countryShippingField, emailShippingField, fullNameShippingField,
          phoneShippingField, saveAddressButton, shippingCheckbox, stateShippingField,
          streetShippingField, toolbar, unitShippingField, zipCodeShippingField);
    }
    // Entered only by break. id still holds the failed lookup's id, and getResourceName turns it
    // into the package:type/name text of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
