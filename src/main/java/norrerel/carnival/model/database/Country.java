/*
 * Holds one country as a row of the StorIO-mapped "countries" table. It is built either from a
 * CountryEntity through the Builder or by the get resolver, which fills a fresh instance from a
 * cursor. The fields are package-private so the resolvers in this package can read and set them
 * directly. equals and hashCode cover all five columns.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.CountryEntity;

/**
 * generateTableClass is false, so the table name "countries" is also written by hand in each
 * resolver, and all of them must match.
 */
@StorIOSQLiteType(table = "countries", generateTableClass = false)
public class Country {

    /**
     * Marked as the key column. It is boxed so a row or entity without an id keeps null here
     * rather than 0.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    Long id;

    @StorIOSQLiteColumn(name = "code")
    String code;

    @StorIOSQLiteColumn(name = "name")
    String name;

    @StorIOSQLiteColumn(name = "continent")
    String continent;

    @StorIOSQLiteColumn(name = "calling_code")
    String callingCode;

    /**
     * Used by the get resolver, which creates an empty Country and then assigns each column to it.
     */
    Country() {
    }

    private Country(Builder builder) {
        id = builder.id;
        code = builder.code;
        name = builder.name;
        continent = builder.continent;
        callingCode = builder.callingCode;
    }

    /**
     * Copies all five entity fields unchanged through the Builder.
     */
    public static Country newInstance(CountryEntity entity) {
        return new Builder()
                .id(entity.getId())
                .name(entity.getName())
                .code(entity.getCode())
                .continent(entity.getContinent())
                .callingCode(entity.getCallingCode())
                .build();
    }

    /**
     * Returns one Country per entity in the same order; an empty input gives an empty list.
     */
    public static ArrayList<Country> newCountryList(List<CountryEntity> data) {
        ArrayList<Country> countries = new ArrayList<>(data.size());
        for (CountryEntity countryEntity : data) {
            countries.add(newInstance(countryEntity));
        }
        return countries;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContinent() {
        return continent;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getCode() {
        return code;
    }

    /**
     * The string form is only the name, so it is null when the name is unset.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Compares all five fields null-safely, so two countries with null ids but equal other fields
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Country country = (Country) o;

        if (!Objects.equals(id, country.id)) return false;
        if (!Objects.equals(code, country.code)) return false;
        if (!Objects.equals(name, country.name)) return false;
        if (!Objects.equals(continent, country.continent)) return false;
        return Objects.equals(callingCode, country.callingCode);

    }

    /**
     * Combines the five fields with the usual multiply-by-31 scheme; each null field contributes
     * 0.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (continent != null ? continent.hashCode() : 0);
        result = 31 * result + (callingCode != null ? callingCode.hashCode() : 0);
        return result;
    }

    public static final class Builder {
        private Long id;
        private String code;
        private String name;
        private String continent;
        private String callingCode;

        public Builder() {
        }

        public Builder id(Long val) {
            id = val;
            return this;
        }

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder continent(String val) {
            continent = val;
            return this;
        }

        public Builder callingCode(String val) {
            callingCode = val;
            return this;
        }

        public Country build() {
            return new Country(this);
        }
    }
}
