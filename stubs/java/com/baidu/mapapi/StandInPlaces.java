/*
 * Part of the stand-in for the Baidu map, search and location SDK (com.baidu.mapapi,
 * com.baidu.location), not served: the places the stand-in knows. The location client reports one
 * of them as the device's position, and the geocoder and POI search answer from them.
 */
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInPlaces {
    /**
     * System property naming the device's position: a place's name from PLACES, or "lat,lng".
     * Unset, it is the first place (Tiananmen, Beijing); a name not in the list is a failed fix.
     */
    public static final String LOCATION_PROPERTY = "baidu.location";

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        /** Administrative division code of the district. */
        public final String adCode;
        public final LatLng location;

        Place(String name, String address, String province, String city, String district, String adCode,
              double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adCode = adCode;
            this.location = new LatLng(latitude, longitude);
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("天安门", "北京市东城区东长安街", "北京市", "北京市", "东城区", "110101", 39.915119, 116.403963),
            new Place("王府井", "北京市东城区王府井大街", "北京市", "北京市", "东城区", "110101", 39.914271, 116.417297),
            new Place("北京站", "北京市东城区毛家湾胡同甲13号", "北京市", "北京市", "东城区", "110101", 39.910923, 116.433589),
            new Place("西单", "北京市西城区西单北大街", "北京市", "北京市", "西城区", "110102", 39.913632, 116.380468),
            new Place("中关村", "北京市海淀区中关村大街", "北京市", "北京市", "海淀区", "110108", 39.983424, 116.316833),
            new Place("人民广场", "上海市黄浦区人民大道", "上海市", "上海市", "黄浦区", "310101", 31.238068, 121.480237),
            new Place("外滩", "上海市黄浦区中山东一路", "上海市", "上海市", "黄浦区", "310101", 31.240018, 121.496909),
            new Place("广州塔", "广州市海珠区阅江西路222号", "广东省", "广州市", "海珠区", "440105", 23.113590, 113.331218),
            new Place("天河城", "广州市天河区天河路208号", "广东省", "广州市", "天河区", "440106", 23.138038, 113.329071)));

    private StandInPlaces() {
    }

    /** The device's position as LOCATION_PROPERTY says; null for a name the list does not hold. */
    public static Place devicePlace() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.trim().isEmpty()) {
            return PLACES.get(0);
        }
        String[] latLng = setting.split(",");
        if (latLng.length == 2) {
            try {
                LatLng point = new LatLng(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()));
                Place near = nearest(point);
                return new Place("", near.address, near.province, near.city, near.district, near.adCode,
                        point.latitude, point.longitude);
            } catch (NumberFormatException e) {
                // a place's name, looked up below
            }
        }
        for (Place place : PLACES) {
            if (place.name.equals(setting.trim())) {
                return place;
            }
        }
        return null;
    }

    public static Place nearest(LatLng point) {
        return byDistance(point, PLACES).get(0);
    }

    /** The places sorted by their distance from point, nearest first. */
    public static List<Place> byDistance(final LatLng point, List<Place> places) {
        List<Place> sorted = new ArrayList<>(places);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return sorted;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
