/*
 * Registers the add-card and add-card-success dependencies with Koin and exposes them as one
 * DependencyModule named "AddCard". Every binding is a factory, so each injection builds a new
 * object, and each get() resolves its argument by the expected type. The two creator functions
 * build a presenter and then point its interactor's interactorOut back at that presenter, so
 * interactor output reaches the presenter that owns it.
 */
package com.calvator.pay.addcard.dependencies

import com.calvator.pay.addcard.addcard.home.contracts.AddCardInteractor
import com.calvator.pay.addcard.addcard.home.contracts.AddCardPresenter
import com.calvator.pay.addcard.addcard.home.interactor.DefaultAddCardInteractor
import com.calvator.pay.addcard.addcard.home.presenter.DefaultAddCardPresenter
import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessInteractor
import com.calvator.pay.addcard.addcard.success.contracts.AddCardSuccessPresenter
import com.calvator.pay.addcard.addcard.success.interactor.DefaultAddCardSuccessInteractor
import com.calvator.pay.addcard.addcard.success.presenter.DefaultAddCardSuccessPresenter
import com.calvator.pay.addcard.analytics.AddCardAnalyticsListener
import com.calvator.pay.addcard.analytics.ExternalAddCardAnalyticsListener
import com.calvator.pay.addcard.api.services.ConsumerService
import com.calvator.pay.addcard.api.services.DefaultConsumerService
import com.calvator.pay.addcard.api.services.DefaultPaymentService
import com.calvator.pay.addcard.api.services.PaymentService
import com.calvator.pay.core.DependencyModule
import com.calvator.pay.core.environment.AppEnvironment
import com.calvator.pay.core.helpers.ThreeDsCallbackUrlProvider
import com.calvator.pay.core.utils.DataEncrypter
import com.calvator.pay.core.utils.RSAEncrypter
import com.calvator.pay.dependencies.AuthenticationProvider
import com.calvator.pay.dependencies.ConfigurationProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The module is built once, on first access of addCardDependencyModule.
 */
private val addCardModule: Module by lazy {
  module {

    factory<PaymentService> { DefaultPaymentService(get(), get()) }

    factory<ConsumerService> { DefaultConsumerService(get(),get()) }

    // The six get() calls are typed by the creator's parameters, so their order needs no matching.
    factory { createAddCardPresenter(get(),get(),get(),get(),get(), get()) }

    factory<AddCardInteractor> { DefaultAddCardInteractor(get(),get()) }

    factory<AddCardAnalyticsListener> { ExternalAddCardAnalyticsListener(get()) }

    // A factory returning an object declaration still hands out the same single instance on each
    // request.
    factory<DataEncrypter> { RSAEncrypter }

    factory { createAddCardSuccessPresenter(get()) }

    factory<AddCardSuccessInteractor> { DefaultAddCardSuccessInteractor() }
  }
}

val addCardDependencyModule: DependencyModule = DependencyModule("AddCard", listOf(addCardModule))

fun createAddCardPresenter(
  eventListener: AddCardAnalyticsListener,
  interactor: AddCardInteractor,
  configurationProvider: ConfigurationProvider,
  appEnvironment: AppEnvironment,
  authenticationProvider: AuthenticationProvider,
  threeDsCallbackUrlProvider: ThreeDsCallbackUrlProvider) : AddCardPresenter {
  // The interactor is passed in, and only then linked back to the presenter; skipping apply would
  // leave interactorOut unset.
  return DefaultAddCardPresenter(eventListener, interactor, configurationProvider, appEnvironment, authenticationProvider, threeDsCallbackUrlProvider).apply {
    interactor.interactorOut = this
  }
}
/**
 * Uses the same back-linking as createAddCardPresenter, with a single interactor dependency.
 */
fun createAddCardSuccessPresenter(interactor: AddCardSuccessInteractor): AddCardSuccessPresenter =  DefaultAddCardSuccessPresenter(interactor).apply {
  interactor.interactorOut = this
}
