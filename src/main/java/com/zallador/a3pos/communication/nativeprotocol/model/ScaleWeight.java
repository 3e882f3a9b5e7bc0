/*
 * Immutable pair of a status string and a weight reading; the weight is a boxed Double, so it may
 * be null.
 */
package com.zallador.a3pos.communication.nativeprotocol.model;

public class ScaleWeight {
    private String status;
    private Double weight;

    public ScaleWeight(String status, Double weight) {
        this.status = status;
        this.weight = weight;
    }

    public Double getWeight() {
        return weight;
    }

    public String getStatus() {
        return status;
    }
}
