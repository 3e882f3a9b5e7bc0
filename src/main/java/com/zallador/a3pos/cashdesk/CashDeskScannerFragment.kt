/*
 * Declares a fragment subclass with no body, views, state or lifecycle overrides.
 */
package com.zallador.a3pos.cashdesk

import androidx.fragment.app.Fragment

class CashDeskScannerFragment : Fragment()
