/*
 * View contract for the success screen, adding nothing beyond BaseView.
 */
package com.calvator.pay.addcard.addcard.success.contracts

import com.calvator.pay.core.base.BaseView

interface AddCardSuccessView : BaseView {

}
