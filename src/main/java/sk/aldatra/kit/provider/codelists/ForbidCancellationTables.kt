package sk.aldatra.kit.provider.codelists

// Emits the tables changed by forbidding cancellation, so their listeners get notified.
internal object ForbidCancellationTables : Function1<(String) -> Unit, Unit> {
    override fun invoke(emit: (String) -> Unit): Unit {
        // Each name must match the table name queries registered their listeners under.
        emit("billEntity")
        emit("billItemEntity")
    }
}
