package com.calvator.pay.core.base

import androidx.lifecycle.LifecycleObserver

/**
 * All presenters that require life cycle callbacks must implement this interface
 * */
interface BaseLifeCycleAwarePresenter : LifecycleObserver
