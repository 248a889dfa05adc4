/*
 * Response model extending Base whose Data payload is a single string.
 */
package com.alvetia.travel.model;

public class UpdateAvatarModel extends Base {

    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
