package com.brarano.app.logic.model;

import java.io.Serializable;

/**
 * A country: its name, short name (e.g. "US") and dialling code.
 */
public class CountryInfo implements Serializable {
    private String country;
    private String shortName;
    private String code;

    public String getCountry() {
        return country;
    }

    public String getShortName() {
        return shortName;
    }

    public String getCode() {
        return code;
    }
}
