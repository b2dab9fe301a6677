/*
 * Names the four ways a clocking can be taken, each with the display label that getLabel returns.
 */
package clocking;

/** How a clocking was taken. */
public enum ClockingType {
    MANUALE("Manuale"),
    GPS("GPS"),
    NFC("NFC"),
    BEACON("Beacon");

    private final String label;

    ClockingType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
