package com.almetor.c6.cmn.managers.network;

import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.util.HashMap;

/**
 * The subclass keeps the generic type, so Gson restores BigInteger keys and Boolean values.
 */
class RegistrationMapTypeToken extends TypeToken<HashMap<BigInteger, Boolean>> {
    public RegistrationMapTypeToken() {}
}
