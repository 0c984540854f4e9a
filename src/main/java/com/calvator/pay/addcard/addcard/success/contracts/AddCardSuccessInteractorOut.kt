/*
 * Callback contract the success interactor reports through; it declares no methods.
 */
package com.calvator.pay.addcard.addcard.success.contracts

interface AddCardSuccessInteractorOut {

}
