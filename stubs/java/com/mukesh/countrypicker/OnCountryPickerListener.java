// Stand-in for CountryPicker's selection callback (com.mukesh.countrypicker), written from the app's callers.
package com.mukesh.countrypicker;

public interface OnCountryPickerListener {
  void onSelectCountry(Country country);
}
