package com.cybevo.jinmicang.model;

/** One tab of a pager indicator: an id and its title. */
public class TabLayoutModel {

    private String cName;
    private int id;

    public TabLayoutModel(int id, String cName) {
        this.id = id;
        this.cName = cName;
    }

    public String getcName() {
        return cName;
    }

    public int getId() {
        return id;
    }
}
