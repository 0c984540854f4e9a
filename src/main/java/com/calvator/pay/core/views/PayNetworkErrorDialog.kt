/*
 * Network-error dialog with one OK button that closes it; the companion's show creates a new
 * instance under a fixed tag each time.
 */
package com.calvator.pay.core.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.calvator.pay.core.databinding.PayNetworkDialogBinding

class PayNetworkErrorDialog : DialogFragment() {
    lateinit var binding: PayNetworkDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding is set here so it is ready when onViewCreated runs next.
        binding = PayNetworkDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okButton.setOnClickListener {
            // Allowing state loss lets the dismissal go through even after the host's state has
            // been saved.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            PayNetworkErrorDialog().show(fragmentManager, "PayNetworkErrorPopUp")
        }
    }
}
