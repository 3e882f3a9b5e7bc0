package sk.aldatra.kit.tool.common

// Device specs for Compose Previews.

const val KIOSK_CCLZ2 = "spec:shape=Normal,width=1080,height=1920,unit=dp,dpi=102"

/**
 * Compose preview device spec: size in dp at the given dpi.
 */
const val KIOSK_RK_3399 = "spec:shape=Normal,width=1080,height=1857,unit=dp,dpi=320"
