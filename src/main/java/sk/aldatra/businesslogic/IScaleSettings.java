/*
 * Supplies the three decimal scales used to build processors.
 */
package sk.aldatra.businesslogic;

public interface IScaleSettings {

    int getRoundingScale();

    int getSubResultScale();

    int getCashDecimals();
}
