package com.briterix.lcs.ghlt.selectcity.model;

import java.util.List;

/**
 * A city of area.json with its "districts".
 */
public class City extends Region {
    private List<District> districts;

    public List<District> getDistricts() {
        return districts;
    }
}
