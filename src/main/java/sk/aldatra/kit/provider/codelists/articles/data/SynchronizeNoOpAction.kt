package sk.aldatra.kit.provider.codelists.articles.data

internal class SynchronizeNoOpAction {
    /**
     * Takes Unit so it can serve as a success handler that has nothing to do.
     */
    suspend operator fun invoke(unit: Unit) {
        // Nothing to do with a successful result.
    }
}
