/*
 * Numbers each country for storage. The ids 0 to 9 follow declaration order, and three getters
 * return the same field under different names.
 */
package app.calendar.type;

/**
 * The selected country. Its number is the CountryManager id and the index LocationPreferences
 * stores; getId, getCode and getValue all return it, since holidays are written under one name
 * and read under the others.
 */
public enum Region {

    HIJRIYAH(0), INDONESIA(1), MALAYSIA(2), SINGAPORE(3), BRUNEI(4), PHILIPPINES(5), VIETNAM(6),
    USA(7), CHINA(8), HONGKONG(9);

    private final int id;

    Region(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public int getValue() {
        return id;
    }
}
