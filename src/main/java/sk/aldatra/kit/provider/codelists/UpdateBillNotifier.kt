package sk.aldatra.kit.provider.codelists

// Reports the table touched by the update so its listeners get notified.
internal object UpdateBillNotifier : Function1<Function1<String, Unit>, Unit> {
  override fun invoke(emit: Function1<String, Unit>) {
    // The name must match the table the update writes, or its listeners miss the change.
    emit("billEntity")
  }
}
