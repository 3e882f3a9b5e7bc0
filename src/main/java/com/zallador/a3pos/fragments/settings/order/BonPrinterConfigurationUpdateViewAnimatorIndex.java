/*
 * Holds the int constants 0, 1 and 2 for the progress, failed and success states of a bon printer
 * configuration update. SOURCE retention discards the annotation after compilation, but the
 * constants remain.
 */
package com.zallador.a3pos.fragments.settings.order;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface BonPrinterConfigurationUpdateViewAnimatorIndex {
    int PROGRESS            = 0;
    int FAILED              = 1;
    int SUCCESS             = 2;
}
