/*
 * Defines two channels, the app and unknown, each returning its fixed display label from getLabel.
 */
package clockingtypes;

/** The channel a clocking reached the server through. */
public enum ClockingChannel {
    APP("App"),
    UNKNOWN_TYPE("Sconosciuto");

    private final String label;

    ClockingChannel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
