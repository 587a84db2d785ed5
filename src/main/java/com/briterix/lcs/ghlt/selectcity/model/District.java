package com.briterix.lcs.ghlt.selectcity.model;

/**
 * A district of area.json.
 */
public class District extends Region {
}
