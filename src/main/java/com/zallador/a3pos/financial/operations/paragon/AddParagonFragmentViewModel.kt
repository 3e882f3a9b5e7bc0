/*
 * Holds the form's number and date; null means not entered or invalid.
 */
package com.zallador.a3pos.financial.operations.paragon

import androidx.lifecycle.ViewModel
import java.util.Date

class AddParagonFragmentViewModel : ViewModel() {
    var paragonNumber: Int? = null
    var paragonDateAndTime: Date? = null
}
