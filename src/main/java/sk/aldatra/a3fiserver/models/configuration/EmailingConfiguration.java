package sk.aldatra.a3fiserver.models.configuration;

/**
 * The fiscal server's e-mail settings inside A3FiServerConfigParams. The app never fills them, so
 * the object carries no values of its own and is sent as null unless set.
 */
public class EmailingConfiguration {
}
