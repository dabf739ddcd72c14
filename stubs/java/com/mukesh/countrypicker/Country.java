// Stand-in for CountryPicker's Country (com.mukesh.countrypicker), written from the app's callers.
package com.mukesh.countrypicker;

import android.content.Context;

import java.util.Locale;

/** A country by ISO 3166 code, with its English name and the app's flag drawable, if it has one. */
public class Country {
  private final String code;
  private final String name;
  private final int flag;

  Country(String code, Context context) {
    this.code = code;
    this.name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    this.flag = context == null ? 0 : context.getResources()
        .getIdentifier("flag_" + code.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
  }

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  /** The drawable id of the country's flag, 0 when the app has none. */
  public int getFlag() {
    return flag;
  }
}
