// 旧版本 (atrip) 的 ShakePerson 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable bean whose fields are all Strings, including age, distance and time, so numbers and
 * times are held as text. Without a serialVersionUID the JVM computes the stream ID from the
 * class's fields and methods, and changing them breaks reading earlier-serialized instances.
 */
public class ShakePerson implements Serializable {
    private String age;
    private String avator;
    /**
     * distance is plain text, so string sorting would put "10m" before "9m"; parse it first, as
     * NearbyPeople.ComparatorValues does for that class.
     */
    private String distance;
    private String id;
    private String sex;
    private String signature;
    private String time;
    private String username;

    public String getAge() {
        return age;
    }

    public String getAvator() {
        return avator;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
