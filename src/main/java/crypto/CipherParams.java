package crypto;

/** The initialisation vector and the random source of the password cipher. */
public final class CipherParams {

    public Object ivSpec;
    public Object secureRandom;
}
