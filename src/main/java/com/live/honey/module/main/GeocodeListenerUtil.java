/*
 * Casts any object to a GeocodeListener and throws ClassCastException for non-null objects of
 * other types.
 */
package com.live.honey.module.main;

import android.location.Geocoder.GeocodeListener;

public final class GeocodeListenerUtil {
  public static GeocodeListener asGeocodeListener(Object object) {
    return (GeocodeListener) object;
  }
}
