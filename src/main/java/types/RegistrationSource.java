/*
 * Two possible sources of a registration change: the system or the user.
 */
package types;

/** Who last changed a device registration. */
public enum RegistrationSource {
    SYSTEM,
    USER
}
