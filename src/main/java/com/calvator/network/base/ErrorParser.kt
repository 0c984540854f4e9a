/*
 * Contract for mapping a caught throwable to the one callers receive.
 */
package com.calvator.network.base

interface ErrorParser {
  fun parse(e: Throwable): Throwable
}
