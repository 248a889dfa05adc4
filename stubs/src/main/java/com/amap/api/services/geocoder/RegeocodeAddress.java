// Stand-in for AMap Search SDK com.amap.api.services.geocoder.RegeocodeAddress.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.List;

public class RegeocodeAddress {
    private final Places.Place place;
    private final List<PoiItem> pois;

    RegeocodeAddress(Places.Place place, List<PoiItem> pois) {
        this.place = place;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return place.province + place.city + place.district + place.address;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
