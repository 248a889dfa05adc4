package com.alvetia.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

/** 选好的位置 (聊天的位置消息, JSON): 地图截图 img */
public class PoiInfoModel implements Parcelable {
    private String img;

    public PoiInfoModel() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
    }

    public static final Creator<PoiInfoModel> CREATOR = new Creator<PoiInfoModel>() {
        @Override
        public PoiInfoModel createFromParcel(Parcel source) {
            PoiInfoModel model = new PoiInfoModel();
            model.img = source.readString();
            return model;
        }

        @Override
        public PoiInfoModel[] newArray(int size) {
            return new PoiInfoModel[size];
        }
    };
}
