/*
 * Presenter contract joining AddCardView and AddCardInteractor; it also extends JSInterface, so
 * the same object answers WebView JavaScript calls. attachView is redeclared only to delegate to
 * the base implementation.
 */
package com.calvator.pay.addcard.addcard.home.contracts

import android.content.Intent
import com.calvator.pay.core.base.BaseViperPresenter
import java.io.IOException

interface AddCardPresenter : BaseViperPresenter<AddCardView, AddCardInteractor>, JSInterface {
    fun init()
    fun onPageLoaded()
    @Throws(IOException::class)
    fun onAddCardResult(data: String, cardBin: String, last4Digits: String)
    fun onScreenResult(requestCode: Int, resultCode: Int, data: Intent?)
    override fun attachView(view: AddCardView) = super.attachView(view)
    fun onDestroy()
}
