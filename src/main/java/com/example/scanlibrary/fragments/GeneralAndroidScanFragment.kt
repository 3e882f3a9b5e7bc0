package com.example.scanlibrary.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.scanlibrary.databinding.GeneralAndroiScanFragmentBinding
import com.example.scanlibrary.utils.ScannerUtils
import com.google.zxing.integration.android.IntentIntegrator

/**
 * The defaults give the no-argument constructor that the fragment manager uses to recreate the
 * fragment (e.g. on rotation); a recreated fragment has lost its handler, so its result is dropped.
 */
internal class GeneralAndroidScanFragment(
    private val frontCameraScan: Boolean = false,
    private val scannerHandler: ScannerUtils.ScannerHandler? = null
) :
    Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GeneralAndroiScanFragmentBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Camera id 1 is the front camera, 0 the back camera
        val integrator = IntentIntegrator.forSupportFragment(this).apply {
            setCameraId(if (frontCameraScan) 1 else 0)
        }
        // Launches the scanner activity; the result comes back through this fragment's
        // onActivityResult.
        integrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns null for request codes that belong to other activities, so unrelated results are
        // ignored here.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Null contents means the scan screen closed without a code, so this is reported as a
            // cancel.
            if (result.contents == null) {
                scannerHandler?.onCancel()
            } else {
                scannerHandler?.onScanResult(result.contents)
            }

        }
    }
}
