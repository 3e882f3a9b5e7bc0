/*
 * Empty base type with no state, which TransactionActionResponseEvent extends.
 */
package com.welsatix.transaction;

public class TransactionActionEvent {
}
