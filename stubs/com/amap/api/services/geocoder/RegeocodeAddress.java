// Stand-in for AMap search's RegeocodeAddress: the address the reverse-geocode stand-in made.
package com.amap.api.services.geocoder;

/**
 * Only three fields; AMap's also gives district, township and POIs.
 */
public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String formatAddress;

    public RegeocodeAddress(String province, String city, String formatAddress) {
        this.province = province;
        this.city = city;
        this.formatAddress = formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
