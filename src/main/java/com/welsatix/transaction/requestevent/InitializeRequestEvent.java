/*
 * Request event with no state of its own; its type alone is the message.
 */
package com.welsatix.transaction.requestevent;

import com.welsatix.transaction.TransactionActionRequestEvent;

public class InitializeRequestEvent extends TransactionActionRequestEvent {
}
