/*
 * Empty interface that inherits AutomaticDailyClosureWorkerEntryPoint and adds no members.
 */
package sk.aldatra.kit.provider.closures.data;

public interface HiltWrapper_AutomaticDailyClosureWorkerEntryPoint extends AutomaticDailyClosureWorkerEntryPoint {
}
