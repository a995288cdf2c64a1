package com.cybevo.jinmicang.model;

/** A saved search word. */
public class SearchKeys {

    private String name;

    public String getName() {
        return name;
    }
}
