/*
 * Chooses between a QA and a production environment.
 */
package com.calvator.pay

enum class Environment {
    QA,
    PRODUCTION
}
