/*
 * Names the single platform, Android, as an enum constant.
 */
package platform;

/** The platform the app runs on. */
public enum Platform {
    ANDROID
}
