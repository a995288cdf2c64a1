package com.cybevo.jinmicang.model;

/** A service promise shown in the goods service popup. */
public class MyServiceBean {

    private String description;
    private String name;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
