package com.zallador.a3pos.dialogs.receiptAdditionalInfo

/**
 * This request code is file-private; the tag keys below are public.
 */
private const val TIME__REQUEST_CODE = 1001

const val ORDER_NUMBER_TAG = "order_number"
const val TIME_TAG = "time"
const val NOTE_TAG = "note"
const val NAME_TAG = "name"
const val PHONE_TAG = "phone"
const val ADDRESS_TAG = "address"
