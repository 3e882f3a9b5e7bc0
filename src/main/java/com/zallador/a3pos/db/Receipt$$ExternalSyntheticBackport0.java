/*
 * Empty final class in the receipt database package, with no fields or methods.
 */
package com.zallador.a3pos.db;

public final class Receipt$$ExternalSyntheticBackport0 {}
