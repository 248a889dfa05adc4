/*
 * Represents one selectable option: an id, a display name, optional text, a chosen flag, a
 * multiselect flag and a pair of doubles. The five argument-taking constructors each fill a
 * different subset, and every field left out keeps its Java default (null, false or 0.0). Code
 * that reads an entry therefore has to know which constructor or setters built it.
 */
package com.alvetia.travel.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ChoiceModel implements Serializable {
    private String id;
    private String name;
    private String text;
    private boolean isChoice;
    private boolean isMultiselect;
    /**
     * small and big are set only by the (name, isChoice, small, big) constructor or by their
     * setters; entries built any other way report 0.0 for both.
     */
    private double small;
    private double big;

    public ChoiceModel() {
    }

    public ChoiceModel(String name, boolean isChoice) {
        super();
        this.name = name;
        this.isChoice = isChoice;
    }

    public ChoiceModel(String id, String name, boolean isChoice) {
        super();
        this.id = id;
        this.name = name;
        this.isChoice = isChoice;
    }

    /**
     * Unlike the other constructors, this one sets text, and it leaves isMultiselect false.
     */
    public ChoiceModel(String id, String name, String text, boolean isChoice) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.isChoice = isChoice;
    }

    public ChoiceModel(String name, boolean isChoice, double small, double big) {
        super();
        this.name = name;
        this.isChoice = isChoice;
        this.small = small;
        this.big = big;
    }

    public ChoiceModel(String id, String name, boolean isChoice, boolean isMultiselect) {
        super();
        this.id = id;
        this.name = name;
        this.isChoice = isChoice;
        this.isMultiselect = isMultiselect;
    }

    public boolean isMultiselect() {
        return isMultiselect;
    }

    public void setIsMultiselect(boolean isMultiselect) {
        this.isMultiselect = isMultiselect;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    public double getBig() {
        return big;
    }

    public void setBig(double big) {
        this.big = big;
    }

    public double getSmall() {
        return small;
    }

    public void setSmall(double small) {
        this.small = small;
    }

    @Override
    public String toString() {
        // id, text and isMultiselect are left out, so two entries that differ only in those fields
        // print the same.
        return "ChoiceModel{" +
                "name='" + name + '\'' +
                ", isChoice=" + isChoice +
                ", small=" + small +
                ", big=" + big +
                '}';
    }
}
