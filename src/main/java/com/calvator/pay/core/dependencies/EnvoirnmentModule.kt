/*
 * Builds the Koin module that turns an injected Environment value into its concrete
 * AppEnvironment, and wraps it as the named "Environment" DependencyModule. Both vals are lazy, so
 * neither module is built until first accessed.
 */
package com.calvator.pay.core.dependencies

import com.calvator.pay.Environment
import com.calvator.pay.core.DependencyModule
import com.calvator.pay.core.environment.AppEnvironment
import com.calvator.pay.core.environment.ProductionEnvironment
import com.calvator.pay.core.environment.QAEnvironment

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The when has no else branch, so a new Environment constant will not compile until it gets a case
 * here.
 */
fun createEnvironment(environment: Environment): AppEnvironment = when (environment) {
    Environment.QA -> QAEnvironment()
    Environment.PRODUCTION -> ProductionEnvironment()
}

internal val environmentsModule by lazy {
    module {
        // A single definition creates one AppEnvironment per Koin container and reuses it
        // afterwards.
        single<AppEnvironment> {
            // Requires an Environment registered under the CALVATOR_PAY_ENVIRONMENT qualifier, or
            // Koin resolution fails.
            createEnvironment(get<Environment>(named("CALVATOR_PAY_ENVIRONMENT")))
        }
    }
}

val environmentDependencyModule by lazy {
    DependencyModule("Environment", listOf(environmentsModule))
}
