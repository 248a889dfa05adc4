/*
 * Models a hotel's detail response: getData() yields one DataEntity with the hotel's ID, name,
 * address, image string, description, coordinates and a list of amenities, each a name plus an
 * image string. Fields are only read in these classes and none is assigned here.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 酒店详情
 */
public class HotelDetailModel extends Base {
    private DataEntity Data;

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private int HotelID;
        private String HotelName;
        private String Address;
        /**
         * Held as one String rather than a list, unlike Amenities.
         */
        private String HotelImgs;
        private String Desc;
        /**
         * Primitive doubles, so an unset coordinate reads as 0.0, a valid position that cannot be
         * told apart from a real one on the equator or prime meridian.
         */
        private double Latitude;
        private double Longitude;
        private List<AmenitiesEntity> Amenities;

        public int getHotelID() {
            return HotelID;
        }

        public String getHotelName() {
            return HotelName;
        }

        public String getAddress() {
            return Address;
        }

        public String getHotelImgs() {
            return HotelImgs;
        }

        public String getDesc() {
            return Desc;
        }

        public double getLatitude() {
            return Latitude;
        }

        public double getLongitude() {
            return Longitude;
        }

        public List<AmenitiesEntity> getAmenities() {
            return Amenities;
        }

        public static class AmenitiesEntity {
            private String AmenityName;
            private String AmenityImage;

            public String getAmenityName() {
                return AmenityName;
            }

            public String getAmenityImage() {
                return AmenityImage;
            }
        }
    }
}
