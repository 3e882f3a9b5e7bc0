/*
 * Converts stored VAT group entities into VatGroup models field by field, wrapping vat_index in
 * the typed Index.
 */
package sk.aldatra.kit.provider.codelists.vatgroups.data

import sk.aldatra.kit.provider.codelists.VatGroupEntity
import sk.aldatra.kit.provider.codelists.vatgroups.data.model.VatGroup

fun VatGroupEntity.toVatGroup(): VatGroup =
    VatGroup(
        id = id,
        index = VatGroup.Index(vat_index),
        validFrom = valid_from,
        validTo = valid_to,
        value = value_,
    )

/**
 * Keeps input order, and an empty list maps to an empty list.
 */
fun List<VatGroupEntity>.toVatGroups(): List<VatGroup> =
    map {
        it.toVatGroup()
    }
