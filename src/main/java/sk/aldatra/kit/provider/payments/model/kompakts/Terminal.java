package sk.aldatra.kit.provider.payments.model.kompakts;

/**
 * The terminal's counters in a Kompakts full response (terminalCounters); no field of it is read.
 */
public class Terminal {
}
