/*
 * Kinds of cash register, read from the required CashRegisterType element of OrganizationUnit.
 */
package sk.aldatra.a3fiserver.models.identity;

public enum CashRegisterType {
    STANDARD, PORTABLE
}
