package com.cybevo.jinmicang.model;

/** A goods attribute shown in the attribute popup. */
public class MyAttributeBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
