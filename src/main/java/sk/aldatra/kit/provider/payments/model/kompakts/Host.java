package sk.aldatra.kit.provider.payments.model.kompakts;

/**
 * One acquirer's counters in a Kompakts full response (hostCounters); no field of it is read.
 */
public class Host {
}
