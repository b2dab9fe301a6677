package com.almetor.common;

import com.google.gson.reflect.TypeToken;
import com.almetor.c6.cmn.models.common.Credentials;

import java.util.HashMap;

/**
 * Subclassing TypeToken keeps the generic type HashMap<Integer, Credentials> available to Gson at
 * runtime.
 */
class CredentialsMapTypeToken2 extends TypeToken<HashMap<Integer, Credentials>> {
  public CredentialsMapTypeToken2() {}
}
