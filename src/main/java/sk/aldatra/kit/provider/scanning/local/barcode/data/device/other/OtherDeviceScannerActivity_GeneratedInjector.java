package sk.aldatra.kit.provider.scanning.local.barcode.data.device.other;

/**
 * Component entry point that fills the sender field of an OtherDeviceScannerActivity.
 */
public interface OtherDeviceScannerActivity_GeneratedInjector {
    /**
     * Injects dependencies into the activity.
     *
     * @param otherDeviceScannerActivity instance of {@linkplain OtherDeviceScannerActivity}
     */
    void injectOtherDeviceScannerActivity(OtherDeviceScannerActivity otherDeviceScannerActivity);
}
