// 旧版本 (atrip) 的 AmenitiesModel 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Both strings stay null until set, and being plain Strings they add no further requirement to
 * Java serialization.
 */
public class AmenitiesModel implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
