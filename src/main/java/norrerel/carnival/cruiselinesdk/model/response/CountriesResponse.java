/*
 * Reads a list of countries from the JSON key countries, matched by field name since the field has
 * no SerializedName.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.CountryEntity;

public class CountriesResponse {

    private ArrayList<CountryEntity> countries;

    public ArrayList<CountryEntity> getCountryEntities(){
        return countries;
    }
}
