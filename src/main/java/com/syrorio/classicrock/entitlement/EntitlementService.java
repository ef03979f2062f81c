package com.syrorio.classicrock.entitlement;

import com.syrorio.classicrock.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The authentication provider of the app when it is not a content viewer.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {

    @Inject
    public EntitlementService() {
    }
}
