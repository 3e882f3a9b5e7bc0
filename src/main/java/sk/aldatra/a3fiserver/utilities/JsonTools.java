/*
 * Holds one lazily created Gson that is shared across the app, set up with the fx date pattern, a
 * custom adapter for PrintCommands and a deserializer for ForeignCollection. The PrintCommands
 * adapter stores each print object under its runtime class name, so a list of mixed subclasses can
 * be read back into their concrete types.
 */
package sk.aldatra.a3fiserver.utilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.j256.ormlite.dao.ForeignCollection;

import java.io.IOException;

import sk.aldatra.printing.printing.models.PrintCommands;
import sk.aldatra.printing.printing.models.PrintObject;

public class JsonTools {

    /**
     * Volatile, so a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile JsonTools sInstance;

    public static JsonTools INSTANCE() {
        // Double-check idiom for lazy initialization
        JsonTools result = sInstance;

        if (result != null) // 1st check (not final check)
            return result;

        synchronized (JsonTools.class)
        {
            if (sInstance == null) // 2nd check (final check)
                sInstance = new JsonTools();
            return sInstance;
        }
    }


    private final Gson gson;

    private JsonTools() {
        // Dates use the fx pattern, and ForeignCollection fields are always read back as null
        // rather than built from JSON.
        gson = new GsonBuilder()
                .setDateFormat(DateTimeTools.fxDateFormatPattern)
                .registerTypeAdapter(PrintCommands.class, createPrintCommandsTypeAdapter())
                .registerTypeAdapter(ForeignCollection.class, (JsonDeserializer<ForeignCollection>) (json, typeOfT, context) -> null)
                .create();
    }


    public Gson getGson() {
        return gson;
    }


    // Each print object is stored as {className: json} so it can be restored to its concrete type
    private static TypeAdapter<PrintCommands> createPrintCommandsTypeAdapter() {
        // Output has the form [{"full.class.Name":"{...object json...}"}]: each entry is an object
        // with one key, and its value is the object's JSON as a string, not a nested object. Inner
        // objects go through a plain Gson, so they do not get this instance's date format or
        // adapters.
        return new TypeAdapter<PrintCommands>() {

            @Override
            public void write(JsonWriter out, PrintCommands value) throws IOException {
                Gson gsonPrintCommands = new Gson();
                out.beginArray();
                // A null PrintCommands is written as an empty array.
                if (value != null) {
                    for (PrintObject printObject : value) {
                        out.beginObject();
                        String json = gsonPrintCommands.toJson(printObject);
                        out.name(printObject.getClass().getName());
                        out.value(json);
                        out.endObject();
                    }
                }
                out.endArray();
            }


            @Override
            public PrintCommands read(JsonReader in) throws IOException {
                PrintObject printObject;
                Gson gsonPrintCommands = new Gson();
                PrintCommands printCommands = PrintCommands.createPrintCommands();
                in.beginArray();
                while (in.hasNext()) {
                    in.beginObject();
                    try {
                        String className = in.nextName();
                        // The name must be a loadable class. If Class.forName fails, the error is
                        // logged, the string value is skipped to keep the reader in step, and null
                        // is passed to addPrintObject in place of the object.
                        Class claz = Class.forName(className);
                        printObject = (PrintObject) gsonPrintCommands.fromJson(in.nextString(), claz);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        in.skipValue();
                        printObject = null;
                    }
                    in.endObject();
                    printCommands.addPrintObject(printObject);
                }
                in.endArray();
                return printCommands;
            }
        };
    }

}
