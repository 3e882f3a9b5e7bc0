package com.zallador.a3pos.fragments

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.zallador.a3pos.R
import com.zallador.a3pos.closures.plu.PluClosureDataProviderEntryPoint
import dagger.hilt.android.EntryPointAccessors
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.User
import com.zallador.a3pos.fragments.dialogs.customerEmail.CustomerEmailDialogFragment
import com.zallador.a3pos.fragments.sellRestrictions.SellRestrictionsSettingsFragment
import com.zallador.a3pos.fragments.superSmart.SuperSmartSettingsFragment
import com.zallador.a3pos.screens.main.MainActivity
import com.zallador.a3pos.utils.SPManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Settings sections saved and read back, a settings value refused, and the receipt e-mail dialog
 * (GUIDE section 7, jobs 8 and 16).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAndDialogsJobsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun mainActivity(): MainActivity {
        SPManager(context).apply { isActivated = true; isFirstRun = false; isSKEnvironment = true; deviceId = "Demo SK"; pidKey = "DEMO" }
        val cashier = User("Cashier", "1", "1111").also { DBHelper.getInstance(context).getDao(User::class.java).create(it) }
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        EntryPointAccessors.fromApplication(context, PluClosureDataProviderEntryPoint::class.java).authenticationManager.logIn(cashier, "1111")
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun <F : Fragment> open(activity: FragmentActivity, fragment: F): F {
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun <V : View> View.all(type: Class<V>): List<V> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList())

    private inline fun <reified V : View> View.all(): List<V> = all(V::class.java)

    private fun View.button(text: String): Button = all<Button>().first { it.text.toString() == text && it.isShown }

    @Test
    fun sellRestrictionsAreSavedAndShownAgainWhenReopened() {
        val activity = mainActivity()
        val first = open(activity, SellRestrictionsSettingsFragment()).requireView()
        first.findViewById<CheckBox>(R.id.percentageDiscountCHB).isChecked = true
        first.findViewById<CheckBox>(R.id.returnModeCHB).isChecked = true
        first.findViewById<Button>(R.id.restrictionsSaveB).performClick()
        ShadowLooper.idleMainLooper()
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.restriction_settings_saved), ShadowToast.getTextOfLatestToast())

        val again = open(activity, SellRestrictionsSettingsFragment()).requireView()
        ShadowLooper.idleMainLooper()
        assertTrue(again.findViewById<CheckBox>(R.id.percentageDiscountCHB).isChecked)
        assertTrue(again.findViewById<CheckBox>(R.id.returnModeCHB).isChecked)
        assertFalse(again.findViewById<CheckBox>(R.id.cashDiscountCHB).isChecked)
    }

    @Test
    fun superSmartShopNumberIsStoredAndAValueThatIsNoNumberIsRefused() {
        val activity = mainActivity()
        val view = open(activity, SuperSmartSettingsFragment()).requireView()
        val shopNumber = view.findViewById<EditText>(R.id.section4MaxShopNrEditText)
        shopNumber.setText("42")
        assertEquals(42, SPManager(context).fourMaxShopNumber)
        shopNumber.setText("42a")
        assertEquals(42, SPManager(context).fourMaxShopNumber)

        view.findViewById<CheckBox>(R.id.checkbox4Max).isChecked = true
        val reopened = open(activity, SuperSmartSettingsFragment()).requireView()
        assertTrue(reopened.findViewById<CheckBox>(R.id.checkbox4Max).isChecked)
        assertEquals("42", reopened.findViewById<EditText>(R.id.section4MaxShopNrEditText).text.toString())
    }

    @Test
    fun receiptEmailDialogRefusesAnInvalidAddressAndReturnsAConfirmedOne() {
        val activity = mainActivity()
        var result: String? = null
        activity.supportFragmentManager.setFragmentResultListener(CustomerEmailDialogFragment.RESULT_KEY, activity) { _, bundle ->
            result = bundle.getString(CustomerEmailDialogFragment.BUNDLE_KEY_EMAIL)
        }
        val dialog = CustomerEmailDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, CustomerEmailDialogFragment.TAG)
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()

        root.all<EditText>().first().setText("not-an-email")
        root.button(context.getString(R.string.confirm)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(context.getString(R.string.entered_email_is_not_valid), ShadowToast.getTextOfLatestToast())
        assertNull(result)

        root.all<EditText>().first().setText("buyer@example.com")
        root.button(context.getString(R.string.confirm)).performClick()
        ShadowLooper.idleMainLooper()
        root.button(context.getString(R.string.common_yes)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("buyer@example.com", result)
    }
}
