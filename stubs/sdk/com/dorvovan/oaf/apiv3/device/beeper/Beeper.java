// Stand-in for the payment-terminal vendor SDK interface com.dorvovan.oaf.apiv3.device.beeper.Beeper (not
// served by any registry). Only the members the app calls.
package com.dorvovan.oaf.apiv3.device.beeper;

public interface Beeper {
    void beep(int milliseconds);
}
