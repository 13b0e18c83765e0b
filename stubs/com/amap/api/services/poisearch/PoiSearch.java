// Stand-in for AMap search's PoiSearch. The real one asks AMap's web service; this one computes the
// places around the bound's centre locally: the addresses the device's android.location.Geocoder
// knows near the centre, and the points of a ring around it (the centre and the eight compass
// points at half the radius), each named by its bearing and distance and described by its
// reverse-geocoded address. Places outside the radius or not matching the keyword are dropped,
// distance sorting and paging follow the query, and the page reaches the app's listener on the
// main looper with code 0 (the old SDK's success code).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return keyword;
        }

        public String getCity() {
            return city;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private static final String[] COMPASS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        handler.post(() -> {
            if (listener != null) {
                // AMap's searchPOIAsyn runs the query off the main thread and only delivers the
                // result on it; here the whole search, including the device geocoder lookups, runs
                // inside this task posted to the main looper.
                listener.onPoiSearched(search(q, b), 0);
            }
        });
    }

    private PoiResult search(Query q, SearchBound b) {
        ArrayList<PoiItem> page = new ArrayList<>();
        if (q == null || b == null || b.center == null) {
            return new PoiResult(q, page, new ArrayList<SuggestionCity>());
        }
        final double lat = b.center.getLatitude();
        final double lng = b.center.getLongitude();
        RegeocodeAddress here = GeocodeSearch.reverse(context, lat, lng);
        // The query's city only fills in the items' city name here, while AMap's search also
        // limits its results to that city; the query's category is stored but never used to
        // filter.
        String city = q.city.isEmpty() ? here.getCity() : q.city;
        List<PoiItem> all = new ArrayList<>();
        try {
            if (Geocoder.isPresent()) {
                List<Address> near = new Geocoder(context).getFromLocation(lat, lng, Math.max(1, q.pageSize));
                for (int i = 0; near != null && i < near.size(); i++) {
                    Address a = near.get(i);
                    if (!a.hasLatitude() || !a.hasLongitude()) {
                        continue;
                    }
                    String title = a.getFeatureName() != null ? a.getFeatureName()
                            : (a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
                    PoiItem item = new PoiItem("geo" + i, new LatLonPoint(a.getLatitude(), a.getLongitude()),
                            title, a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : title);
                    item.setProvinceName(a.getAdminArea() != null ? a.getAdminArea() : here.getProvince());
                    item.setCityName(a.getLocality() != null ? a.getLocality() : city);
                    all.add(item);
                }
            }
        } catch (Exception e) {
            // the device geocoder is unavailable: the ring below still answers
        }
        double half = b.radius / 2d;
        for (int i = -1; i < COMPASS.length; i++) {
            double d = i < 0 ? 0 : half;
            double bearing = Math.toRadians(i < 0 ? 0 : i * 45);
            double pLat = lat + Math.toDegrees(d * Math.cos(bearing) / 6371008.8);
            double pLng = lng + Math.toDegrees(d * Math.sin(bearing)
                    / (6371008.8 * Math.cos(Math.toRadians(lat))));
            RegeocodeAddress there = GeocodeSearch.reverse(context, pLat, pLng);
            String title = i < 0 ? there.getFormatAddress()
                    : String.format(Locale.US, "%s %d m", COMPASS[i], Math.round(d));
            PoiItem item = new PoiItem("ring" + (i + 1), new LatLonPoint(pLat, pLng), title,
                    there.getFormatAddress());
            item.setProvinceName(there.getProvince().isEmpty() ? here.getProvince() : there.getProvince());
            item.setCityName(there.getCity().isEmpty() ? city : there.getCity());
            all.add(item);
        }
        List<PoiItem> kept = new ArrayList<>();
        for (PoiItem item : all) {
            boolean matches = q.keyword.isEmpty() || item.getTitle().contains(q.keyword)
                    || item.getSnippet().contains(q.keyword);
            if (matches && distance(lat, lng, item.getLatLonPoint()) <= b.radius) {
                kept.add(item);
            }
        }
        if (b.distanceSort) {
            Collections.sort(kept, (x, y) -> Double.compare(distance(lat, lng, x.getLatLonPoint()),
                    distance(lat, lng, y.getLatLonPoint())));
        }
        // Pages count from 1; 0 is taken as the first page too.
        int size = Math.max(1, q.pageSize);
        int from = Math.max(0, q.pageNum - 1) * size;
        for (int i = from; i < kept.size() && i < from + size; i++) {
            page.add(kept.get(i));
        }
        // The suggestion cities are always an empty list here, while AMap's result can carry
        // cities to suggest for the keyword.
        return new PoiResult(q, page, new ArrayList<SuggestionCity>());
    }

    private static double distance(double lat, double lng, LatLonPoint p) {
        double dLat = Math.toRadians(p.getLatitude() - lat);
        double dLng = Math.toRadians(p.getLongitude() - lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(p.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1d, Math.sqrt(h)));
    }
}
