package com.zallador.a3pos.models.supersmart;

/**
 * Answer of the SuperSmart order lookup (OrderLookupInterface); no caller reads its fields.
 */
public class SuperSmartResponse {
}
