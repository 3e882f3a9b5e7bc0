/*
 * Asks getClosureStringProvider for the Slovak, Czech and Hungarian providers. It checks that
 * their labels point to the string resources with the matching country suffix.
 */
package sk.aldatra.kit.provider.closures

import dev.icerock.moko.resources.desc.ResourceStringDesc
import org.junit.Assert.assertEquals
import org.junit.Test
import sk.aldatra.kit.provider.closures.data.provider.getClosureStringProvider
import sk.aldatra.kit.provider.country.data.model.Country

/** Each business country prints its closures with its own language variant of every label. */
class ClosureStringProviderTest {

    /**
     * Reads the Android resource id behind a moko-resources string; the casts in the test throw if
     * a label is not a ResourceStringDesc.
     */
    private fun ResourceStringDesc.id() = stringRes.resourceId

    @Test
    fun eachCountryGetsItsOwnVariantOfTheClosureLabels() {
        val sk = getClosureStringProvider(Country.Slovakia)
        val cz = getClosureStringProvider(Country.Czechia)
        val hu = getClosureStringProvider(Country.Hungary)
        assertEquals(R.string.z_closure_title_sk, (sk.zClosureTitle as ResourceStringDesc).id())
        assertEquals(R.string.z_closure_title_cz, (cz.zClosureTitle as ResourceStringDesc).id())
        assertEquals(R.string.z_closure_title_hu, (hu.zClosureTitle as ResourceStringDesc).id())
        assertEquals(R.string.tips_amount_cz, (cz.tipsAmount as ResourceStringDesc).id())
        assertEquals(R.string.cashiers_closure_title_hu, (hu.cashiersClosureTitle as ResourceStringDesc).id())
    }
}
