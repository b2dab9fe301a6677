/*
 * Holds the password cipher's IV and random source as mutable public fields that callers set and
 * read.
 */
package crypto;

import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

/** The initialisation vector and the random source of the password cipher. */
public final class CipherParams {

    public IvParameterSpec ivSpec;
    public SecureRandom secureRandom;
}
