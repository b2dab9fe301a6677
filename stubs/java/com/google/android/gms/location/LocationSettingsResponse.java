/* Stand-in for the location settings check's answer: location is on. */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
