package sk.aldatra.kit.provider.device.data

import sk.aldatra.kit.tool.common.buildManufacturer

val device: Device = Device.resolve()

/**
 * True only for these three resolved device types.
 */
val isPos = (device is Device.Landi || device is Device.DorvoVan || device is Device.Pax)

/**
 * Exact, case-sensitive match on the build manufacturer.
 */
val isTablet = buildManufacturer in setOf("rockchip", "allwinner", "pax")
