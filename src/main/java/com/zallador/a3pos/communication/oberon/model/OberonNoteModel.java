/*
 * Holds a note's name and sort number, defaulting to an empty name and zero.
 */
package com.zallador.a3pos.communication.oberon.model;

public class OberonNoteModel {
    private int SortNumber = 0;
    private String Name = "";

    public int getSortNumber() {
        return SortNumber;
    }

    public void setSortNumber(int SortNumber) {
        this.SortNumber = SortNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
