/*
 * Button sets for AlertDialogs.createDialog, where only OK_CANCEL gets texts of its own.
 */
package enums;

/** The buttons a dialog offers. */
public enum DialogType {
    YES_NO,
    OK_CANCEL,
    CONFIRM
}
