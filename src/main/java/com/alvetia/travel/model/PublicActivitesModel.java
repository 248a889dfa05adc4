// 旧版本 (atrip) 的 PublicActivitesModel 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM computes the stream ID from the class's fields
 * and methods, and changing them breaks reading instances serialized before.
 */
public class PublicActivitesModel implements Serializable {
    private String type_name;
    private String url;
    private String created_at;
    /**
     * id is an int and the two flags below are primitive booleans, so an instance whose setters
     * were never called reads id as 0 and both flags as false.
     */
    private int id;
    private boolean is_deleted;
    private boolean is_vaild;
    private int sort_no;
    private String type_code;
    private String updated_at;

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUrl() {
        return url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIs_vaild(boolean is_vaild) {
        this.is_vaild = is_vaild;
    }

    public void setSort_no(int sort_no) {
        this.sort_no = sort_no;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
