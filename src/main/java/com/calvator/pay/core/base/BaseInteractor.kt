package com.calvator.pay.core.base

/**
 * Define a generic interface for an Interactor from Viper as follows, where B is the interactor output.
 * This allows the definition of the output protocol for the interactor by every concrete implementation.
 *
 * Ie the concrete implementation of an interator should be an implementation of a BaseInteractor<Output> where Output
 * would be some type defined by the  concrete Interactor.
 */
interface BaseInteractor<B>{
    /**
     * Declared var so the output receiver can be assigned after the interactor is built.
     */
    var interactorOut : B
}
