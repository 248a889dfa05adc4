// 旧版本 (atrip) 的 UserFilterModel 数据
package com.alvetia.travel.model;

import java.io.Serializable;

/**
 * Serializable filter bean: most criteria are int codes, while age and time are Strings. With no
 * serialVersionUID the stream ID is computed from the class's fields and methods, so changing them
 * breaks reading earlier-serialized instances.
 */
public class UserFilterModel implements Serializable {
    /**
     * age is a String, so whatever text the caller sets is stored as given; no parsing happens
     * here.
     */
    private String age;
    /**
     * The int criteria start at 0 in a new instance, so 0 cannot be told apart from a criterion
     * that was never set.
     */
    private int bloodType;
    private int frequentPlace;
    private int horoscope;
    private int occupation;
    private int sex;
    private String time;
    private int vip;

    public String getAge() {
        return age;
    }

    public int getBloodType() {
        return bloodType;
    }

    public int getFrequentPlace() {
        return frequentPlace;
    }

    public int getHoroscope() {
        return horoscope;
    }

    public int getOccupation() {
        return occupation;
    }

    public int getSex() {
        return sex;
    }

    public String getTime() {
        return time;
    }

    public int getVip() {
        return vip;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public void setFrequentPlace(int frequentPlace) {
        this.frequentPlace = frequentPlace;
    }

    public void setHoroscope(int horoscope) {
        this.horoscope = horoscope;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
