// Stand-in for Google Play services' UserAddress (written from the app's callers): an address a
// wallet hands over.
package com.google.android.gms.identity.intents.model;

/**
 * Serializable here, whereas the Play services class is a Parcelable.
 */
public class UserAddress implements java.io.Serializable {
    private final String name, address1, address2, locality, administrativeArea, postalCode, countryCode;

    public UserAddress(String name, String address1, String address2, String locality, String administrativeArea,
            String postalCode, String countryCode) {
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.locality = locality;
        this.administrativeArea = administrativeArea;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
    }

    public String getName() { return name; }
    public String getAddress1() { return address1; }
    public String getAddress2() { return address2; }
    public String getLocality() { return locality; }
    public String getAdministrativeArea() { return administrativeArea; }
    public String getPostalCode() { return postalCode; }
    public String getCountryCode() { return countryCode; }
}
