// Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services (not to be
// had beside the support library here): the result codes of the Play services check.
package com.google.android.gms.common;

public class ConnectionResult {
    /** Play services are installed. */
    public static final int SUCCESS = 0;
    /** The Play services package is not installed on the device. */
    public static final int SERVICE_MISSING = 1;
}
