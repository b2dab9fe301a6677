/*
 * Lists four message kinds: success, error, information and warning.
 */
package app.ui;

public enum MessageType {
    SUCCESS,
    ERROR,
    INFORMATION,
    WARNING;

    MessageType() {
    }
}
