/*
 * Converts LogItem records to and from JSON with Gson, writing and reading Date fields as strings
 * in a fixed millisecond timestamp pattern. Single items and lists serialize to one JSON string,
 * and a JSON array parses back to an array. A log file is read as one JSON object per line.
 */
package com.peldeto.a3softlogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.peldeto.a3softlogger.file.LogItem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class JsonHelper {
    /**
     * Both date adapters share this format, so output and input use the same pattern. The quoted T
     * and Z are literal characters, so times are formatted and parsed in the default time zone.
     */
    private final static SimpleDateFormat JSON_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    public static String itemToJson(final LogItem item) {
        return getGson().toJson(item);
    }

    static String itemsToJson(final List<LogItem> items) {
        return getGson().toJson(items);
    }

    /**
     * Reads the whole file into memory and parses each line on its own as a LogItem, keeping file
     * order. A malformed line throws JsonSyntaxException, and then no items are returned.
     */
    static List<LogItem> parseLogsFromFile(final File file) throws JsonSyntaxException, IOException {
        List<LogItem> logItems = new ArrayList<>();
        List<String> lines = FileUtils.readLines(file);
        for (String line : lines) {
            LogItem items = getGson().fromJson(line, LogItem.class);
            logItems.add(items);
        }
        return logItems;
    }

    static LogItem[] arrayFromJson(String json){
        return getGson().fromJson(json, LogItem[].class);
    }

    /**
     * A new Gson with the date adapters is built on every call.
     */
    private static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateTimeSerializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateTimeDeserializer());
        return gsonBuilder.create();
    }

    private static class DateTimeDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            try {
                return JSON_DATE_FORMAT.parse(json.getAsJsonPrimitive().getAsString());
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private static class DateTimeSerializer implements JsonSerializer<Date> {

        @Override
        public JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
            return new JsonPrimitive(JSON_DATE_FORMAT.format(src));
        }
    }
}
