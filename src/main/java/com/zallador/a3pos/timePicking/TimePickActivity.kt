/*
 * Shows a 24-hour time picker dialog that opens on the current time and returns the chosen hour
 * and minute to the caller, under the companion keys, with RESULT_OK. The activity finishes when
 * the dialog goes away, whether or not a time was chosen.
 */
package com.zallador.a3pos.timePicking

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zallador.a3pos.R
import java.util.Calendar

class TimePickActivity : AppCompatActivity() {

    companion object {
        const val HOUR__KEY = "HOUR__KEY"
        const val MINUTES__KEY = "MINUTES__KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_pick_activity)

        // On a pick, the result is set before finish so the caller receives both extras, e.g. hour
        // 14 and minutes 5 for 14:05.
        val onTimeSetListener = TimePickerDialog.OnTimeSetListener { view, hour, minutes ->
            val intent = Intent().apply {
                putExtra(HOUR__KEY, hour)
                putExtra(MINUTES__KEY, minutes)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        val dialog = TimePickerDialog(this, onTimeSetListener, hour, minute, true)
        // Closing the dialog without picking leaves no result set, so the caller gets
        // RESULT_CANCELED and no extras.
        dialog.setOnDismissListener {
            finish()
        }
        dialog.show()
    }
}
