/*
 * Stores a LitePal record with a name, an int id and a nested list of the same type, so instances
 * can nest. Being Serializable, an instance can be put in a Bundle.
 */
package com.briterix.lcs.ghlt;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class MyListbean extends LitePalSupport implements Serializable {
    private String name;
    private int id;
    private List<MyListbean> listbeans;

    public int getId() {
        return id;
    }

    public List<MyListbean> getListbeans() {
        return listbeans;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListbeans(List<MyListbean> listbeans) {
        this.listbeans = listbeans;
    }

    public void setName(String name) {
        this.name = name;
    }
}
