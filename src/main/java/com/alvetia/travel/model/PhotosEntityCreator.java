/*
 * Android Parcelable factory for album photos, referenced by PhotosEntity.CREATOR.
 */
package com.alvetia.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotosEntityCreator implements Parcelable.Creator<MineAlbumModel.DataEntity.PhotosEntity> {
    @Override
    public MineAlbumModel.DataEntity.PhotosEntity createFromParcel(Parcel source) {
        // Rebuilds a photo by reading the ID and both URLs in write order.
        return new MineAlbumModel.DataEntity.PhotosEntity(source);
    }

    @Override
    public MineAlbumModel.DataEntity.PhotosEntity[] newArray(int size) {
        // Returns an array of the requested size filled with nulls.
        return new MineAlbumModel.DataEntity.PhotosEntity[size];
    }
}
