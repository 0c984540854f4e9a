/*
 * Screen that inflates its layout through data binding, attaches itself to an injected presenter,
 * and can only be left through its button.
 */
package com.calvator.pay.addcard.addcard.success.views

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.calvator.pay.KoinActivity
import com.calvator.pay.addcard.R
import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessPresenter
import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessView
import com.calvator.pay.addcard.databinding.ActivityAddCardSuccessBinding
import com.calvator.pay.core.DependencyModule
import org.koin.android.ext.android.inject

class AddCardSuccessActivity : KoinActivity(), AddCardSuccessView {
  /**
   * Empty list, so the presenter's definition must already be registered with Koin.
   */
  override fun getDependencyModules(): List<DependencyModule> = listOf()

  /**
   * Resolved lazily, on first access in onCreate.
   */
  private val presenter : AddCardSuccessPresenter by inject()
  private lateinit var binding: ActivityAddCardSuccessBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_add_card_success)
    presenter.attachView(this)
    binding.addCardButton.setOnClickListener { finish() }
    binding.actionBar.backButton.visibility = View.INVISIBLE
    binding.actionBar.actionBarTitle.text = getString(R.string.add_card_title)
  }

  /**
   * Empty override swallows back presses, so only the add-card button closes the screen.
   */
  override fun onBackPressed() {}
}
