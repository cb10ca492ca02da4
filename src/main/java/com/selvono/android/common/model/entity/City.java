/*
 * Serializable city record holding an id, a display name, its District list and two pinyin forms
 * of the name; every accessor reads or writes its field directly, with no checks or defaults.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {
    /**
     * The fixed serialVersionUID lets stored City objects still deserialize after edits, as long
     * as field changes stay compatible.
     */
    private static final long  serialVersionUID = 258553806042868279L;
    private int                Id;
    private String             Name;
    private List<District>     Districts;
    private String             NamePinyin;
    private String             NameAllPinyin;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * @return the districts
     */
    public List<District> getDistricts() {
        return Districts;
    }

    /**
     * @param districts
     *            the districts to set
     */
    public void setDistricts(List<District> districts) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getDistricts.
        Districts = districts;
    }

    public String getNamePinyin() {
        return NamePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        NamePinyin = namePinyin;
    }

    /**
     * @return the nameAllPinyin
     */
    public String getNameAllPinyin() {
        return NameAllPinyin;
    }

    /**
     * @param nameAllPinyin
     *            the nameAllPinyin to set
     */
    public void setNameAllPinyin(String nameAllPinyin) {
        NameAllPinyin = nameAllPinyin;
    }
}
