/*
 * Collects the filter choices for a hotel search: city, a time range, a keyword and several option
 * selections. Criteria that allow several picks are lists of ChoiceModel, while single-pick
 * criteria hold one ChoiceModel. Nothing is initialised, so every criterion that has not been set
 * is null and readers must null-check each one.
 */
package com.alvetia.travel.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelScreeningConditionsModel implements Serializable {
    private HotelCity city;
    /**
     * biginTIme and endTIme are strings; their format and their order relative to each other are
     * not checked here.
     */
    private String biginTIme;
    private String endTIme;
    /**
     * starLevels, district and service are lists that allow several choices. prices, payWay, score
     * and distance each hold a single choice.
     */
    private ArrayList<ChoiceModel> starLevels;//星级
    private ChoiceModel prices;//价格
    private ChoiceModel payWay;//支付方式
    private ArrayList<ChoiceModel> district;//商圈
    private String searchKey;//搜索关键词
    private ArrayList<ChoiceModel> service;//服务
    private ChoiceModel score;//点评
    /**
     * Like every other criterion, distance stays null until setDistance is called.
     */
    private ChoiceModel distance;

    public ChoiceModel getDistance() {
        return distance;
    }

    public void setDistance(ChoiceModel distance) {
        this.distance = distance;
    }

    public ChoiceModel getScore() {
        return score;
    }

    public void setScore(ChoiceModel score) {
        this.score = score;
    }

    public ChoiceModel getPrices() {
        return prices;
    }

    public ArrayList<ChoiceModel> getService() {

        return service;
    }

    /**
     * Setters store the caller's list itself, so later changes to that list also change these
     * conditions.
     */
    public void setService(ArrayList<ChoiceModel> service) {
        this.service = service;
    }

    public void setPrices(ChoiceModel prices) {
        this.prices = prices;
    }

    public HotelCity getCity() {
        return city;
    }

    public void setCity(HotelCity city) {
        this.city = city;
    }

    public String getBiginTIme() {
        return biginTIme;
    }

    public void setBiginTIme(String biginTIme) {
        this.biginTIme = biginTIme;
    }

    public String getEndTIme() {
        return endTIme;
    }

    public void setEndTIme(String endTIme) {
        this.endTIme = endTIme;
    }

    public ArrayList<ChoiceModel> getStarLevels() {
        return starLevels;
    }

    public void setStarLevels(ArrayList<ChoiceModel> starLevels) {
        this.starLevels = starLevels;
    }

    public ChoiceModel getPayWay() {
        return payWay;
    }

    public void setPayWay(ChoiceModel payWay) {
        this.payWay = payWay;
    }

    public ArrayList<ChoiceModel> getDistrict() {
        return district;
    }

    public void setDistrict(ArrayList<ChoiceModel> district) {
        this.district = district;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public String toString() {
        // Prints every criterion, including distance and score; any criterion that has not been
        // set appears as null.
        return "HotelScreeningConditionsModel{" +
                "city=" + city +
                ", biginTIme='" + biginTIme + '\'' +
                ", endTIme='" + endTIme + '\'' +
                ", starLevels=" + starLevels +
                ", prices=" + prices +
                ", payWay=" + payWay +
                ", district=" + district +
                ", searchKey='" + searchKey + '\'' +
                ", service=" + service +
                ", score=" + score +
                ", distance=" + distance +
                '}';
    }
}
