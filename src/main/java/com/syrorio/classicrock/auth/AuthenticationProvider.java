package com.syrorio.classicrock.auth;

/**
 * The service that authenticates the user; ApplicationModule binds the one the settings pick.
 */
public interface AuthenticationProvider {
}
