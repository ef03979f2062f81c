/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.syrorio.classicrock.auth;

public class AuthenticationFragment {
}
