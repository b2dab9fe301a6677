/*
 * Captures Map<String, String> as a Gson type, which erasure otherwise hides.
 */
package com.almetor.c6.cmn.managers.network.client;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    public StringMapTypeToken() {}
}
