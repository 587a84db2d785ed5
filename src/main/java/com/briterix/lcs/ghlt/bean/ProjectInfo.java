package com.briterix.lcs.ghlt.bean;

/**
 * One company project's detail, as Gson reads it from company-projects/&lt;id&gt;. Every value is
 * text, because each goes straight into a TextView.
 */
public class ProjectInfo {
    private String name;
    private String num;
    private String plots;
    private String batch;
    private String time;
    private String address;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPlots() {
        return plots;
    }

    public String getBatch() {
        return batch;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }
}
