package com.briterix.lcs.ghlt.bean;

/**
 * A planting project's header, as Gson reads it from projects/&lt;id&gt;: picture, name and the
 * number of days since planting.
 */
public class PlantInfo {
    private String imageUrl;
    private String name;
    private int days;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getDays() {
        return days;
    }
}
