/*
 * Declares one method for anything whose display can be redrawn on demand.
 */
package sk.aldatra.documents;

public interface IRefreshable {

    /**
     * obnovi zobrazenie
     */
    void doRefresh();

}
