/*
 * Distance helpers on Baidu's map SDK: one computes a rounded distance between two points, the
 * other formats a distance as text.
 */
package com.alvetia.baidumap;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class LYDistanceUtile {

    /**
     * 获取两个位置之间的距离
     */
    public static double distance(double n1, double e1,double n2, double e2){
        // Each pair is passed as LatLng(latitude, longitude), so the n arguments are latitudes and
        // the e arguments longitudes.
        LatLng location1 = new LatLng(n1, e1);
        LatLng location2 = new LatLng(n2, e2);
        double distance = DistanceUtil.getDistance(location1,location2) / 1000;
        // Rounds to three decimals: a raw 1234.5678 divided by 1000 is 1.2345678, round(1234.5678)
        // is 1235, giving 1.235.
        return Math.round(distance * 1000) / 1000.0;
    }

    public static String getDistance(double distance){
        String distanceString;
        // Only values strictly above 1000 switch to km: 2500 gives "2.50km" while 1000 gives
        // "1000.00m"; the format follows the default locale's decimal separator.
        if (distance> 1000){
           distanceString = String.format("%.2f", distance /1000.0) +"km";
        }else {
           distanceString = String.format("%.2f", distance)+"m";
        }
        return distanceString;
    }
}
