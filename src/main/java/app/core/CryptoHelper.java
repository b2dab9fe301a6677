/*
 * An exception type that hands its message straight to errors.ComponentException.
 */
package app.core;

public final class CryptoHelper extends errors.ComponentException {
  public CryptoHelper(String error) {
    super(error);
  }
}
