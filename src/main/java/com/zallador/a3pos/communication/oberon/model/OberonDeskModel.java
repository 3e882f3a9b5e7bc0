/*
 * Plain holder for one desk with getters and setters; the fields start as 0 and empty strings, so
 * a desk that is never filled in still returns non-null names and spaces.
 */
package com.zallador.a3pos.communication.oberon.model;

/**
 * One Oberon desk (GetBillsOpenDefinition): its id, name, number and the space (room) it is in.
 */
public class OberonDeskModel {
    /**
     * The capitalised field names are kept as they are in this class, and the getter and setter
     * names follow them.
     */
    private int IDNum = 0;
    private String Name = "";
    private int Number = 0;
    private String Space = "";

    public int getIDNum() {
        return IDNum;
    }

    public void setIDNum(int IDNum) {
        this.IDNum = IDNum;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public String getSpace() {
        return Space;
    }

    public void setSpace(String Space) {
        this.Space = Space;
    }
}
