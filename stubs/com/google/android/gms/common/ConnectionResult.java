package com.google.android.gms.common;

/**
 * Plain stand-in for Google Play services, a sign-in service that is not served: the result of a
 * failed connection. Nothing here connects, so none is ever made.
 */
public class ConnectionResult {
}
