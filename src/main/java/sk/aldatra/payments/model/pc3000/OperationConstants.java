/*
 * Fixed strings for PC3000 exchanges: a date pattern, a component package name, and request and
 * result key names.
 */
package sk.aldatra.payments.model.pc3000;

public interface OperationConstants {

    String TIMESTAMP_PATTERN        = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    String COMPONENT_PACKAGE_NAME   = "com.pc3k.pa.a3";
    String EXTRA_REQUEST_DATA_KEY   = "NEXO_REQUEST";
    String EXTRA_RESULT_DATA_KEY    = "NEXO_RESPONSE";
}
