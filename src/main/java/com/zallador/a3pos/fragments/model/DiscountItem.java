package com.zallador.a3pos.fragments.model;

/**
 * One tile of the discount selection grid: its text and the id that says what it does
 * (0 percent, 1 value, 2 back, 3 cancel, 4 item price change).
 */
public class DiscountItem {

    private final String name;
    private final int id;

    public DiscountItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
