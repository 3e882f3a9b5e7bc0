/*
 * Declares an empty class with no fields or methods that extends only Object.
 */
package com.zallador.a3pos.fragments;

public class CashiersFragment {
}
