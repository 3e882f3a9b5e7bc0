/*
 * Print intensity levels; PrintingSdkManager holds one, starting at DEFAULT.
 */
package sk.aldatra.kit.provider.printing;

public enum PrintIntensity {
    DEFAULT,
    LOW,
    MEDIUM,
    HIGH,
    VERY_HIGH
}
