/*
 * Wraps a NearActivityModel as its Data and is itself Serializable. Its toString inlines Data's
 * own text, or null when unset.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

public class PublishActivityModel extends Base implements Serializable{
    private NearActivityModel Data;

    public void setData(NearActivityModel Data) {
        this.Data = Data;
    }

    public NearActivityModel getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "PublishActivityModel{" +
                "Data=" + Data +
                '}';
    }
}
