/*
 * Creates, on first request, a single Simple XML Persister whose Date fields use the fx date
 * pattern from DateTimeTools, and hands that same instance to every later caller.
 */
package sk.aldatra.a3fiserver.utilities;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

public class XmlSerializationTools {

    private static volatile Serializer serializer;

    /**
     * The method lock already serializes callers, so only the first call builds the Persister.
     */
    private static synchronized Serializer createSerializer() {
        if (serializer == null) {
            synchronized (XmlSerializationTools.class) {
                if (serializer == null) {
                    RegistryMatcher registryMatcher = DateTimeTools.registerMatcher();
                    serializer = new Persister(registryMatcher);
                }
            }
        }
        return serializer;
    }


    public static Serializer getSerializer() {
        return createSerializer();
    }
}
