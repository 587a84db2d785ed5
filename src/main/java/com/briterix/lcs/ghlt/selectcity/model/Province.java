package com.briterix.lcs.ghlt.selectcity.model;

import java.util.List;

/**
 * A province of area.json with its "cities".
 */
public class Province extends Region {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
