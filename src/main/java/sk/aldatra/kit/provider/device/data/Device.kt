/*
 * Identifies the running hardware as one singleton in a sealed hierarchy of payment terminals and
 * other Android devices, using the build manufacturer and model strings. Device.resolve maps the
 * manufacturer to a private DeviceType and then hands off to that family's resolve, which maps the
 * model to an object (Landi uses a flag check instead). The top-level device value runs this chain
 * when it is initialized, and isPos and isTablet derive flags from it and from the manufacturer.
 * Every match is exact string equality, so unexpected casing falls through to the fallback
 * branches.
 */
package sk.aldatra.kit.provider.device.data

import sk.aldatra.kit.tool.common.buildManufacturer
import sk.aldatra.kit.tool.common.buildModel
import sk.aldatra.kit.tool.common.isAtLeastLollipopWithAnExtraSugar

/**
 * Each family subclass passes its own DeviceType tag, tying every concrete object to exactly one
 * manufacturer group.
 */
sealed class Device private constructor(
    private val deviceType: DeviceType,
    open val name: String,
) {
    private enum class DeviceType(val ids: List<String>) {
        PAX(listOf("pax")),
        LANDI(listOf("landi")),
        NEX_GO(listOf("xgd", "sprd", "alps", "dorvovan")),
        OTHER(listOf());

        companion object {

            /**
             * Takes the first entry whose ids contain the exact value, so "sprd" gives NEX_GO
             * while "PAX" in upper case gives OTHER. OTHER's empty list never matches, so OTHER is
             * reached only through the fallback.
             */
            fun from(value: String): DeviceType = entries.firstOrNull { value in it.ids } ?: OTHER
        }
    }

    sealed class Pax(
        override val name: String,
    ) : Device(DeviceType.PAX, name) {
        private enum class ModelType(private val id: String?) {
            E800("e800"),
            A920(null);

            companion object {

                /**
                 * Only the exact model "e800" yields E800, and every other model, including an
                 * empty one, yields A920. A920's null id can never equal a String.
                 */
                fun from(value: String): ModelType = if (value == E800.id) E800 else A920
            }
        }

        object E800 : Pax(
            name = "Pax E800"
        )

        object A920 : Pax(
            name = "Pax A920"
        )

        companion object {

            fun resolve(): Pax {
                return when (ModelType.from(buildModel)) {
                    ModelType.E800 -> E800
                    ModelType.A920 -> A920
                }
            }
        }
    }

    sealed class DorvoVan(
        override val name: String,
    ) : Device(DeviceType.NEX_GO, name) {
        private enum class ModelType(private val id: String) {
            N3("n3"),
            N5("n5"),
            N6("n6"),
            N62("n62"),
            N82("n82"),
            N86("n86"),
            N92("n92"),
            N96("n96"),
            UN20("un20"),
            /**
             * Matching is exact and case-sensitive, so only a model of exactly "DorvoVan" maps here,
             * and resolve() then sends it to GENERIC through the else branch, the same as an
             * unknown model.
             */
            GENERIC_DORVOVAN("DorvoVan");

            companion object {

                /**
                 * Returns null for any model not listed, and resolve turns that null into GENERIC.
                 */
                fun from(value: String): ModelType? = entries.firstOrNull { it.id == value }
            }
        }

        object GENERIC : DorvoVan(
            name = "DorvoVan Generic"
        )

        object N3 : DorvoVan(
            name = "DorvoVan N3"
        )

        object N5 : DorvoVan(
            name = "DorvoVan N5"
        )

        object N6 : DorvoVan(
            name = "DorvoVan N6"
        )

        object N62 : DorvoVan(
            name = "DorvoVan N62"
        )

        object N82 : DorvoVan(
            name = "DorvoVan N82"
        )

        object N86 : DorvoVan(
            name = "DorvoVan N86"
        )

        object N92 : DorvoVan(
            name = "DorvoVan N92"
        )

        object N96 : DorvoVan(
            name = "DorvoVan N96"
        )

        object UN20 : DorvoVan(
            name = "DorvoVan UN20"
        )

        companion object {

            /**
             * For example, model "n62" gives N62, while "N62" or "n10" gives null and so GENERIC.
             */
            fun resolve(): DorvoVan {
                return when (ModelType.from(buildModel)) {
                    ModelType.N3 -> N3
                    ModelType.N5 -> N5
                    ModelType.N6 -> N6
                    ModelType.N62 -> N62
                    ModelType.N82 -> N82
                    ModelType.N86 -> N86
                    ModelType.N92 -> N92
                    ModelType.N96 -> N96
                    ModelType.UN20 -> UN20
                    else -> GENERIC
                }
            }
        }
    }

    sealed class Landi(
        override val name: String,
    ) : Device(DeviceType.LANDI, name) {
        private enum class ModelType {
            A8;

            companion object {

                /**
                 * Ignores the build model entirely: the result depends only on the
                 * isAtLeastLollipopWithAnExtraSugar flag, and it is null when that flag is false.
                 */
                fun from(): ModelType? {
                    return when {
                        isAtLeastLollipopWithAnExtraSugar -> A8
                        else -> null
                    }
                }
            }
        }

        object A8 : Landi(
            name = "Landi A8"
        )

        companion object {

            /**
             * A null from ModelType.from throws here. Because device runs this chain when it is
             * initialized, a Landi manufacturer without the flag fails wherever device is first
             * read.
             */
            fun resolve(): Landi {
                return when (ModelType.from()) {
                    ModelType.A8 -> A8
                    else -> throw IllegalArgumentException("This build model of the Landi device is not implemented! Please extend Landi sealed class.")
                }
            }
        }
    }

    sealed class OtherAndroid(
        override val name: String,
    ) : Device(DeviceType.OTHER, name) {
        private enum class Manufacturer(private val id: String) {
            RockChip("rockchip");

            companion object {

                fun from(value: String): Manufacturer? = entries.firstOrNull { it.id == value }
            }
        }

        /**
         * This is OtherAndroid.Other, distinct from RockChip.Other below. Checks against one do
         * not match the other.
         */
        data object Other : OtherAndroid(
            name = "Other Android"
        )

        sealed class RockChip(
            override val name: String,
        ) : OtherAndroid(
            name = name
        ) {
            private enum class ModelType(private val id: String) {
                EF60("ef60");

                companion object {

                    fun from(value: String): ModelType? = entries.firstOrNull { it.id == value }
                }
            }

            data object EF60 : RockChip(
                name = "RockChip EF60"
            )

            data object Other : RockChip(
                name = "RockChip Other"
            )

            companion object {

                /**
                 * Only the exact model "ef60" gives EF60. Any other model gives RockChip.Other,
                 * not OtherAndroid.Other.
                 */
                fun resolve(): RockChip {
                    return when (ModelType.from(buildModel)) {
                        ModelType.EF60 -> EF60
                        else -> Other
                    }
                }
            }
        }

        companion object {

            /**
             * Only the exact manufacturer "rockchip" enters the RockChip branch, and every other
             * unmatched manufacturer resolves to OtherAndroid.Other.
             */
            fun resolve(): OtherAndroid {
                return when (Manufacturer.from(buildManufacturer)) {
                    Manufacturer.RockChip -> RockChip.resolve()
                    else -> Other
                }
            }
        }
    }

    companion object {

        fun resolve(): Device {
            // The manufacturer fixes the family before any model is read, so manufacturer "pax"
            // with model "n5" still resolves to Pax.A920.
            val deviceType = DeviceType.from(buildManufacturer)
            return when (deviceType) {
                DeviceType.PAX -> Pax.resolve()
                DeviceType.LANDI -> Landi.resolve()
                DeviceType.NEX_GO -> DorvoVan.resolve()
                DeviceType.OTHER -> OtherAndroid.resolve()
            }
        }
    }
}

/**
 * Computed once and cached, so the checks below and any other readers all see the same resolved
 * object.
 */
val device: Device = Device.resolve()

/**
 * True for every Pax, Landi or DorvoVan object and false for all OtherAndroid objects.
 */
val isPos = (device is Device.Landi || device is Device.DorvoVan || device is Device.Pax)

/**
 * Reads the manufacturer directly rather than device. So "pax" counts as both POS and tablet,
 * "rockchip" as a tablet but not POS, and "allwinner" resolves to OtherAndroid.Other yet still
 * counts as a tablet.
 */
val isTablet = buildManufacturer in setOf("rockchip", "allwinner", "pax")
