/*
 * Represents one selectable option in a report form. An option is either a text option with an id
 * or an image option with a picture id and a URL, and every option also records whether it is
 * selected and whether several options may be chosen. Each constructor fills only the fields for
 * its kind of option and leaves the rest at their defaults.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

public class ReportModel implements Serializable{

    /**
     * id
     */
    private String id;
    /**
     * id
     */
    private int image_id;
    /**
     * 文本
     */
    private String text;
    /**
     * 图片
     */
    private String url;
    /**
     * 是否选中
     */
    private boolean isChoice;
    /**
     * 是否多选
     */
    private boolean isMultiselect;

    public boolean isMultiselect() {
        return isMultiselect;
    }

    public void setIsMultiselect(boolean multiselect) {
        isMultiselect = multiselect;
    }

    /**
     * Leaves every field at its default: null strings, 0 for image_id and false for both flags.
     */
    public ReportModel(){

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Builds a text option; image_id stays 0 and url stays null.
     */
    public ReportModel(String id,String text,boolean isChoice,boolean isMultiselect){
        this.id=id;
        this.isChoice=isChoice;
        this.text=text;
        this.isMultiselect=isMultiselect;
    }
    /**
     * Builds an image option; id and text stay null. image_id has no getter or setter, so after
     * construction it appears only in toString.
     */
    public ReportModel(int image_id,String url,boolean isChoice,boolean isMultiselect){
        this.image_id=image_id;
        this.url=url;
        this.isChoice=isChoice;
        this.isMultiselect=isMultiselect;
    }
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean choice) {
        isChoice = choice;
    }

    @Override
    public String toString() {
        return "ReportModel{" +
                "id='" + id + '\'' +
                ", image_id=" + image_id +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", isChoice=" + isChoice +
                ", isMultiselect=" + isMultiselect +
                '}';
    }
}
