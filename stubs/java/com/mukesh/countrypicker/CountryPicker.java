// Stand-in for CountryPicker (com.mukesh.countrypicker), written from the app's callers: the world's
// countries from the platform's ISO list, looked up by code or picked from a dialog.
package com.mukesh.countrypicker;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryPicker {
  private static final int SORT_BY_NONE = 0;
  public static final int SORT_BY_NAME = 1;
  public static final int THEME_NEW = 2;

  private final Context context;
  private final OnCountryPickerListener listener;
  private final int sortBy;

  private CountryPicker(Builder builder) {
    context = builder.context;
    listener = builder.listener;
    sortBy = builder.sortBy;
  }

  /** All countries, in the order the builder asked for. */
  private List<Country> getAllCountries() {
    List<Country> countries = new ArrayList<>();
    for (String code : Locale.getISOCountries()) {
      countries.add(new Country(code, context));
    }
    if (sortBy == SORT_BY_NAME) {
      Collections.sort(countries, Comparator.comparing(Country::getName));
    }
    return countries;
  }

  /** The country with ISO code [countryIsoCode] (any case), or null for an unknown code. */
  public Country getCountryByISO(String countryIsoCode) {
    if (countryIsoCode == null) {
      return null;
    }
    for (String code : Locale.getISOCountries()) {
      if (code.equalsIgnoreCase(countryIsoCode)) {
        return new Country(code, context);
      }
    }
    return null;
  }

  /** A list of all countries; the one tapped goes to the listener. */
  public void showDialog(Activity activity) {
    List<Country> countries = getAllCountries();
    String[] names = new String[countries.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = countries.get(i).getName();
    }
    new AlertDialog.Builder(activity)
        .setItems(names, (dialog, which) -> {
          if (listener != null) {
            listener.onSelectCountry(countries.get(which));
          }
        })
        .show();
  }

  public static class Builder {
    private Context context;
    private OnCountryPickerListener listener;
    private int sortBy = SORT_BY_NONE;

    public Builder with(Context context) {
      this.context = context;
      return this;
    }

    public Builder listener(OnCountryPickerListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder sortBy(int sortBy) {
      this.sortBy = sortBy;
      return this;
    }

    /** The dialog always uses the app's AlertDialog theme. */
    public Builder theme(int theme) {
      // The argument is ignored in this stub, unlike CountryPicker, which lays out its dialog by
      // the theme it is given.
      return this;
    }

    public CountryPicker build() {
      return new CountryPicker(this);
    }
  }
}
