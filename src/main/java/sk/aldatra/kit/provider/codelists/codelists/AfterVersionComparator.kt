/*
 * Orders SQLDelight AfterVersion callbacks by their afterVersion number, lowest first, using
 * compareValues on the two numbers.
 */
package sk.aldatra.kit.provider.codelists.codelists

import app.cash.sqldelight.db.AfterVersion

class AfterVersionComparator : Comparator<AfterVersion> {

    override fun compare(a: AfterVersion, b: AfterVersion) = compareValues(a.afterVersion, b.afterVersion)
}
