/*
 * A bare Throwable subclass carrying no message or cause.
 */
package com.calvator.pay.core.exception

class LifecycleOwnerNotFoundException : Throwable()
