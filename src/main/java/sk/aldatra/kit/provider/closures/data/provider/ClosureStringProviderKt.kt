/*
 * Maps each Country to its label provider and builds a new instance on every call; the when has no
 * else branch, so a new Country value needs a branch here.
 */
@file:JvmName("ClosureStringProviderKt")

package sk.aldatra.kit.provider.closures.data.provider

import sk.aldatra.kit.provider.country.data.model.Country

fun getClosureStringProvider(country: Country): ClosureStringProvider {
    return when (country) {
        Country.Czechia -> CzechiaClosureStringProvider()
        Country.Slovakia -> SlovakiaClosureStringProvider()
        Country.Hungary -> HungaryClosureStringProvider()
    }
}
