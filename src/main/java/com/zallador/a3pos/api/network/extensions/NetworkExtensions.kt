/*
 * Assigns contact ids to entities by position, so ids needs at least as many entries as the outer
 * list or indexing throws.
 */
package com.zallador.a3pos.api.network.extensions

import sk.aldatra.contacts.room.entity.AddressEntity
import sk.aldatra.contacts.room.entity.CustomerCardEntity

fun List<AddressEntity>.setContactIdsToAddresses(ids: List<Long>) = apply {
  forEachIndexed { index, address ->
    address.setContactId(ids[index])
  }
}

/**
 * Every card in inner list i gets ids[i], and the result is flattened into one list.
 */
fun List<List<CustomerCardEntity>>.setContactIdsToCustomerCards(ids: List<Long>) =
  apply {
    forEachIndexed { listIndex, customerCardsList ->
      customerCardsList.forEach { card ->
        card.setContactId(ids[listIndex])
      }
    }
  }.flatten()
