/*
 * Checks RxBus routing. Subscriptions are keyed by an integer subject and an owner object. A
 * publish reaches only that subject's subscribers once the main looper runs. unregister(owner)
 * stops all further delivery to that owner's subscriptions.
 */
package com.zallador.a3pos.utils

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxBusTest {

    @Test
    fun deliversOnlyToSubscribersOfTheSubjectUntilUnregistered() {
        val owner = Any()
        val received = mutableListOf<Any>()
        val other = mutableListOf<Any>()
        RxBus.subscribe(3, owner) { received.add(it) }
        RxBus.subscribe(4, owner) { other.add(it) }

        RxBus.publish(3, "update")
        // Delivery is expected on the main looper, so it is idled before the lists are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>("update"), received)
        // The subscriber of subject 4 receives nothing from a publish to subject 3.
        assertEquals(emptyList<Any>(), other)

        // Removes both subscriptions of this owner, whatever their subjects.
        RxBus.unregister(owner)
        RxBus.publish(3, "again")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>("update"), received)
    }
}
