/*
 * Maps each Country to its flag drawable id; a new Country needs a branch here to compile.
 */
package sk.aldatra.kit.provider.country

import sk.aldatra.kit.provider.country.data.model.Country

val Country.icon: Int get() = when (this) {
    Country.Slovakia -> R.drawable.ic_flag_slovakia
    Country.Czechia -> R.drawable.ic_flag_czech_republic
    Country.Hungary -> R.drawable.ic_flag_hungary
}
