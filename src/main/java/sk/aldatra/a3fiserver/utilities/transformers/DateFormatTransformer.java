package sk.aldatra.a3fiserver.utilities.transformers;

import java.text.DateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

import sk.aldatra.a3fiserver.utilities.DateTimeTools;

/**
 * Reads and writes java.util.Date values of the Simple XML models in the given format; the zone
 * offset is written as "+HH:mm".
 */
public class DateFormatTransformer implements Transform<Date> {
    private final DateFormat dateFormat;

    public DateFormatTransformer(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public synchronized Date read(String value) throws Exception {
        return dateFormat.parse(value);
    }

    @Override
    public synchronized String write(Date value) throws Exception {
        return DateTimeTools.adjustDateFormat(dateFormat.format(value));
    }
}
