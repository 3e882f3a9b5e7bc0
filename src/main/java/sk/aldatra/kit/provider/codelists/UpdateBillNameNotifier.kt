/*
 * Passes the one table name, billEntity, to the given emit callback on every call.
 */
package sk.aldatra.kit.provider.codelists

internal object UpdateBillNameNotifier : Function1<Function1<String, Unit>, Unit> {
  override fun invoke(emit: Function1<String, Unit>) {
    emit("billEntity")
  }
}
