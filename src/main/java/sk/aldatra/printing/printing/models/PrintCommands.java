/*
 * Holds the ordered list of print objects that makes up one printout and lets callers build, merge
 * and edit it. Objects are added one by one or in batches. Whole instances can be merged, and a
 * placeholder can later be swapped for a sequence of objects. toJsonString and fromJsonString
 * convert the list to and from JSON through PrintCommandsAdapter, which records each object's
 * class name so the concrete types can be restored.
 */
package sk.aldatra.printing.printing.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import sk.aldatra.printing.printing.models.objects.PlaceholderObject;

public class PrintCommands implements Iterable<PrintObject> {

    private static final String PACKAGE_PREFIX_A3_SOFT = "sk.aldatra.printing";
    /**
     * fromJsonString rewrites this older prefix to the current one, so JSON that names classes
     * under the old package still resolves.
     */
    private static final String OLD_PACKAGE_PREFIX_TRIO_SOFT = "com.peldeto.a3softcommonprintinglibrary";

    /**
     * List order is print order; the same object may appear more than once, and after reading JSON
     * an entry may be null.
     */
    private final List<PrintObject> printObjects;

    private PrintCommands() {
        this.printObjects = new ArrayList<>();
    }

    private PrintCommands(List<PrintObject> printObjects) {
        // Keeps the caller's list itself, so later changes through either reference affect this
        // instance.
        this.printObjects = printObjects;
    }

    @Override
    public Iterator<PrintObject> iterator() {
        return printObjects.iterator();
    }

    @Override
    public PrintCommands clone() {
        // Only the list is new: the clone holds the same PrintObject instances, so changing an
        // object's state shows in both.
        PrintCommands clone = new PrintCommands();
        for (int i = 0; i < printObjects.size(); i++) {
            clone.addPrintObject(printObjects.get(i));
        }
        return clone;
    }

    public void addPrintObject(PrintObject printObject) {
        printObjects.add(printObject);
    }

    public void addPrintObjects(PrintObject... printObjects) {
        this.printObjects.addAll(Arrays.asList(printObjects));
    }

    public void addPrintObjects(List<PrintObject> printObjects) {
        this.printObjects.addAll(printObjects);
    }

    /***
     * Vytvara novu instanciu PrintCommands
     * @param printCommands1
     * @param printCommands2
     * @return
     */
    private static PrintCommands joinPrintCommands(PrintCommands printCommands1, PrintCommands printCommands2) {
        // Neither input is changed; the result holds all of the first's objects followed by all of
        // the second's, sharing the same instances.
        PrintCommands newPrintCommands = new PrintCommands();

        for (int i = 0; i < printCommands1.printObjects.size(); i++) {
            newPrintCommands.addPrintObject(printCommands1.printObjects.get(i));
        }

        for (int i = 0; i < printCommands2.printObjects.size(); i++) {
            newPrintCommands.addPrintObject(printCommands2.printObjects.get(i));
        }

        return newPrintCommands;
    }

    /**
     * Dopise vsetky prvky z predaneho {@code PrintComands}u
     * @param printCommands
     */
    public void appendPrintCommands(PrintCommands printCommands) {
        // Objects are added after the existing ones in the given order; the argument's list is
        // left unchanged.
        for (int i = 0; i < printCommands.printObjects.size(); i++) {
            addPrintObject(printCommands.printObjects.get(i));
        }
    }

    public void replacePlaceholder(PlaceholderObject placeholderObject, PrintCommands placeholderReplacement) {
        replacePlaceholder(placeholderObject, placeholderReplacement.printObjects);
    }

    /**
     * Every placeholder whose stamp equals the given one is replaced, not only the first. For
     * example, objects A, P, B, P with replacement X, Y give A, X, Y, B, X, Y. The existing list
     * object is refilled, so a reference from getPrintObjects stays valid.
     */
    public void replacePlaceholder(PlaceholderObject placeholderObject, List<PrintObject> placeholderReplacement) {
        // A separate list is filled because adding to printObjects while iterating over it would
        // throw ConcurrentModificationException.
        List<PrintObject> newPrintObjects = new ArrayList<>();
        for (PrintObject printObject : this) {
            if (printObject instanceof PlaceholderObject && ((PlaceholderObject) printObject).getStamp().equals(placeholderObject.getStamp())) {
                // do vytlaceneho printo objektu bude vlozene to co sme dostali v metode
                newPrintObjects.addAll(placeholderReplacement);
            }
            else {
                // nejde o placeholder alebo je to ine id, tak vkladam povodny
                newPrintObjects.add(printObject);
            }
        }
        printObjects.clear();
        printObjects.addAll(newPrintObjects);
    }

    public String toJsonString() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Without the adapter Gson would reflect over the list field and could not tell which
        // PrintObject subclass each entry was.
        gsonBuilder.registerTypeAdapter(PrintCommands.class, new PrintCommandsAdapter());
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }

    /**
     * @return zoznam print objektov
     */
    public List<PrintObject> getPrintObjects() {
        // Returns the live list, not a copy, so edits to it change this instance.
        return printObjects;
    }

    public static PrintCommands createPrintCommands() {
        return new PrintCommands();
    }

    public static PrintCommands createPrintCommands(List<PrintObject> printObjects) {
        return new PrintCommands(printObjects);
    }

    public static PrintCommands fromJsonString(String jsonString) {
        // Prevedie pokial json pouziva stare package meno peldeto
        jsonString = jsonString.replace(OLD_PACKAGE_PREFIX_TRIO_SOFT, PACKAGE_PREFIX_A3_SOFT);
        // The prefix replacement above works on the raw text, so it also changes matching text
        // inside string values, not only class names.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(PrintCommands.class, new PrintCommandsAdapter());
        Gson gson = gsonBuilder.create();
        return gson.fromJson(jsonString, PrintCommands.class);
    }
}
