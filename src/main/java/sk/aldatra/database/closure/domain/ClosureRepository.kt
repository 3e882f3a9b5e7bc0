/*
 * Contract for creating a closure of a given ClosureType, returning a Long.
 */
package sk.aldatra.database.closure.domain

import com.zallador.a3pos.enums.ClosureType

interface ClosureRepository {

    fun createClosure(closureType: ClosureType): Long
}
