package com.syrorio.classicrock.distribution;

import com.syrorio.classicrock.auth.AuthenticationProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The authentication provider of the app when it is a content viewer.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {

    @Inject
    public DistributionService() {
    }
}
