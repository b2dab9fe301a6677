package com.almetor.c6.cmn.managers.network;

import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.util.HashMap;

/**
 * This is the same captured type used by case 6. Gson restores BigInteger keys and Boolean values.
 */
class RegistrationMapTypeTokenAlt extends TypeToken<HashMap<BigInteger, Boolean>> {
    public RegistrationMapTypeTokenAlt() {}
}
