package com.zallador.a3pos.models.fourmax;

/**
 * Answer of the 4max shopping API (FourMaxApiInterface); no caller reads its fields.
 */
public class PaymentTicketResponse {
}
