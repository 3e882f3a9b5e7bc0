/*
 * Carries the user's choice from a discount selection as one of five actions: a value discount, a
 * percentage discount, an item price change, going back or cancelling.
 */
package com.zallador.a3pos.events;

public class DiscountSelectionEvent {
    private DiscountAction discountAction;

    public DiscountSelectionEvent(DiscountAction discountAction) {
        this.discountAction = discountAction;
    }

    public DiscountAction getDiscountAction() {
        return discountAction;
    }

    public enum DiscountAction {
        VALUE,
        PERCENTAGE,
        ITEM_PRICE_CHANGE,
        BACK,
        CANCEL
    }
}
