package sk.aldatra.kit.provider.printing.device;

import androidx.annotation.NonNull;

/**
 * Handler for result of device initialization.
 */
public interface InitializeHandler {
    /**
     * Receives the ready device once initialization has completed.
     */
    void onSuccess(@NonNull PrintDevice device);

    void onError(@NonNull Throwable exception);
}
