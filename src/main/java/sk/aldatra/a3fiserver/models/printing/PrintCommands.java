/*
 * Builds an ordered list of PrintObject entries for one print job. createPrintCommands starts with
 * an empty list, and addPrintObject also creates the list if it is still null. Append, join and
 * clone copy entries one at a time into the target list, keeping their order. Copies get a new
 * list but share the same PrintObject instances.
 */
package sk.aldatra.a3fiserver.models.printing;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PrintCommands {

    private List<PrintObject> printObjects;

    public List<PrintObject> getPrintObjects() {
        return printObjects;
    }

    public void setPrintObjects(List<PrintObject> printObjects) {
        this.printObjects = printObjects;
    }

    /**
     * Checks for null both before and inside the lock on syncLock, so a list is created only when
     * none is set, then appends at the end.
     */
    public void addPrintObject(PrintObject printObject) {
        if (printObjects == null) {
            synchronized (syncLock) {
                if (printObjects == null) {
                    printObjects = new ArrayList<>();
                }
            }
        }
        getPrintObjects().add(printObject);
    }

    /**
     * Sets an empty list up front so the size loops in append, join and clone find a list on a
     * fresh instance.
     */
    public static PrintCommands createPrintCommands() {
        PrintCommands printCommands = new PrintCommands();
        printCommands.setPrintObjects(new ArrayList<PrintObject>());
        return printCommands;
    }

    /**
     * Returns a new instance holding the first input's entries followed by the second's, e.g. [A,
     * B] and [C] give [A, B, C]; neither input is changed.
     */
    @NonNull
    private static PrintCommands joinPrintCommands(@NonNull PrintCommands printCommands1, @NonNull PrintCommands printCommands2) {
        PrintCommands newPrintCommands = createPrintCommands();
        for (int i = 0; i < printCommands1.getPrintObjects().size(); i++) {
            newPrintCommands.addPrintObject(printCommands1.getPrintObjects().get(i));
        }
        for (int j = 0; j < printCommands2.getPrintObjects().size(); j++) {
            newPrintCommands.addPrintObject(printCommands2.getPrintObjects().get(j));
        }
        return newPrintCommands;
    }

    /**
     * Adds the given entries after the current ones in their order; the entries are shared, not
     * duplicated.
     */
    public void appendPrintCommands(@NonNull PrintCommands printCommands) {
        for (int i = 0; i < printCommands.getPrintObjects().size(); i++) {
            addPrintObject(printCommands.getPrintObjects().get(i));
        }
    }

    /**
     * Shallow copy: the list is new but each PrintObject is the same instance, so changing an
     * entry through the copy also changes it in the original.
     */
    @Override
    public PrintCommands clone() {
        PrintCommands newPrintCommands = createPrintCommands();
        for (int j = 0; j < getPrintObjects().size(); j++) {
            newPrintCommands.addPrintObject(getPrintObjects().get(j));
        }
        return newPrintCommands;
    }

    /**
     * Used only for the lazy list creation in addPrintObject.
     */
    private final Object syncLock = new Object();

}
