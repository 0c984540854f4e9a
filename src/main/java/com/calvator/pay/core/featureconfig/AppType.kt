/*
 * Fixed set of six app variants, whose ordinal values follow declaration order.
 */
package com.calvator.pay.core.featureconfig

enum class AppType {
  ACMA,
  ADMA,
  NOW,
  BIKE,
  BUS,
  DEMO,
}
