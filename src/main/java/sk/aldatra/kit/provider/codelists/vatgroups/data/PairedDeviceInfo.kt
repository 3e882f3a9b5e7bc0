package sk.aldatra.kit.provider.codelists.vatgroups.data

private data class PairedDeviceInfo(
    val serialNumber: String,
    val deviceType: String,
)
