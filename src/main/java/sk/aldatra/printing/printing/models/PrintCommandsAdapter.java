/*
 * Converts PrintCommands to and from a JSON array. Each element of the array is an object with one
 * key, the print object's full class name. The value under that key is the object's own JSON,
 * written as a string. For example, a placeholder becomes
 * {"sk.aldatra.printing.printing.models.objects.PlaceholderObject":"{...}"}. Reading loads the
 * class by that name and lets Gson fill it from the inner string.
 */
package sk.aldatra.printing.printing.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class PrintCommandsAdapter extends TypeAdapter<PrintCommands> {

    @Override
    public void write(JsonWriter out, PrintCommands printCommands) throws IOException {
        Gson gson = new Gson();
        out.beginArray();
        for (PrintObject printObject : printCommands) {
            if (printObject == null) {
                // Null entries are left out, so they do not survive a write followed by a read.
                continue;
            }
            out.beginObject();
            // The object is serialized on its own and stored as a string value, which is why read
            // has to parse that string a second time.
            String json = gson.toJson(printObject);
            out.name(printObject.getClass().getName());
            out.value(json);
            out.endObject();
        }
        out.endArray();
    }

    @Override
    public PrintCommands read(JsonReader in) throws IOException {
        Gson gson = new Gson();
        PrintCommands printCommands = PrintCommands.createPrintCommands();
        in.beginArray();
        while (in.hasNext()) {
            in.beginObject();
            PrintObject printObject = null;
            try {
                // The class is loaded without running its static initializers; a name that is not
                // a PrintObject has its value skipped.
                Class<?> clazz = Class.forName(in.nextName(), false, PrintCommandsAdapter.class.getClassLoader());
                if (PrintObject.class.isAssignableFrom(clazz)) {
                    printObject = (PrintObject) gson.fromJson(in.nextString(), clazz);
                } else {
                    in.skipValue();
                }
            } catch (ClassNotFoundException e) {
                // there is no implementation of print object
                e.printStackTrace();
                in.skipValue();
            }
            in.endObject();
            // Runs even when the class was unknown or not a PrintObject, so such an entry is
            // stored as null and keeps its position.
            printCommands.addPrintObject(printObject);
        }
        in.endArray();
        return printCommands;
    }
}
