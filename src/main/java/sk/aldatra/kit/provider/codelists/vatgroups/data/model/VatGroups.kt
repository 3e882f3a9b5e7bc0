/*
 * List helpers that pick the VAT groups valid at an instant, both using VatGroup.isInValidRange.
 */
@file:JvmName("VatGroupKt")

package sk.aldatra.kit.provider.codelists.vatgroups.data.model

import kotlinx.datetime.Instant

/**
 * When validity windows overlap, the first match in list order wins.
 */
fun List<VatGroup>.findValidVatGroupOrNull(index: VatGroup.Index, validityDate: Instant): VatGroup? =
    firstOrNull { it.index == index && it.isInValidRange(validityDate) }

fun List<VatGroup>.filterValidVatGroups(validityDate: Instant): List<VatGroup> =
    filter { it.isInValidRange(validityDate) }
