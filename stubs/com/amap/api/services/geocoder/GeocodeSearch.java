// Stand-in for AMap search's GeocodeSearch. The real one asks AMap's web service; this one
// reverse-geocodes locally. Outside the area AMap has data for (China, as the location library's
// CoordinateConverter.isAMapDataAvailable tells) it finds no address, as AMap does: empty parts.
// Inside it asks the device's android.location.Geocoder for the address at the point and joins
// its parts (province, city, district, street, place), or, when the device knows no address
// there, formats the coordinates themselves, the most it can give without AMap's data. The answer
// reaches the app's listener on the main looper with code 0 (the old SDK's success code), or 24
// for a query without a point.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(() -> {
            OnGeocodeSearchListener l = listener;
            if (l == null) {
                return;
            }
            if (query == null || query.getPoint() == null) {
                l.onRegeocodeSearched(null, 24);
                return;
            }
            LatLonPoint p = query.getPoint();
            l.onRegeocodeSearched(new RegeocodeResult(query,
                    reverse(context, p.getLatitude(), p.getLongitude())), 0);
        });
    }

    /** The address at a point: none outside AMap's area, else the device's, else coordinates. */
    public static RegeocodeAddress reverse(Context context, double latitude, double longitude) {
        if (!CoordinateConverter.isAMapDataAvailable(latitude, longitude)) {
            return new RegeocodeAddress("", "", "");
        }
        Address a = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) {
                    a = found.get(0);
                }
            }
        } catch (Exception e) {
            a = null;
        }
        if (a != null) {
            String province = nz(a.getAdminArea());
            String city = nz(a.getLocality()).isEmpty() ? nz(a.getSubAdminArea()) : nz(a.getLocality());
            String format = province + (city.equals(province) ? "" : city) + nz(a.getSubLocality())
                    + nz(a.getThoroughfare()) + nz(a.getSubThoroughfare())
                    + (nz(a.getFeatureName()).equals(nz(a.getSubThoroughfare())) ? "" : nz(a.getFeatureName()));
            if (format.isEmpty() && a.getMaxAddressLineIndex() >= 0) {
                format = nz(a.getAddressLine(0));
            }
            if (!format.isEmpty()) {
                return new RegeocodeAddress(province, city, format);
            }
        }
        return new RegeocodeAddress("", "", String.format(Locale.US, "%.5f°%s, %.5f°%s",
                Math.abs(latitude), latitude >= 0 ? "N" : "S",
                Math.abs(longitude), longitude >= 0 ? "E" : "W"));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
