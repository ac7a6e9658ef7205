/*
 * An OrmLite row of the table "contact": a generated int id and columns for name, phone, letter,
 * aleph, pinyin and an add flag. Only name and phone have getters; letter, aleph, pinyin and add
 * can be set but not read through this class.
 */
package com.calrenor.norsatia.beanxx;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "contact")
public class ContactBean implements Serializable {
    /**
     * generatedId lets OrmLite assign the id on insert, so a new object holds 0 until it is
     * stored.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String letter;
    @DatabaseField
    private String aleph;
    @DatabaseField
    private String pinyin;
    /**
     * Primitive boolean, so a new contact starts with add false.
     */
    @DatabaseField
    private boolean add;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setAleph(String aleph) {
        this.aleph = aleph;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
