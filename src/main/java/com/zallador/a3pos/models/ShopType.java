package com.zallador.a3pos.models;

/**
 * Kind of the shop the cash register belongs to (getdeviceinfo ShopType: 1 is portable).
 */
public enum ShopType {
    STANDARD,
    PORTABLE
}
