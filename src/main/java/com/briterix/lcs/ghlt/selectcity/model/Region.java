package com.briterix.lcs.ghlt.selectcity.model;

/**
 * An area of area.json: its id and name.
 */
public class Region {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
