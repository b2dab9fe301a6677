/*
 * Captures the generic type ArrayList<GeoPoint> so Gson can deserialize a JSON array into that
 * list type.
 */
package com.almetor.common.ui.clocking;

import com.google.gson.reflect.TypeToken;
import com.almetor.c6.cmn.models.clocking.GeoPoint;

import java.util.ArrayList;

class GeoPointListTypeToken extends TypeToken<ArrayList<GeoPoint>> {
    public GeoPointListTypeToken() {
    }
}
