/*
 * Gives each clocking direction a value and a display label. In every constant the value equals
 * the constant's name, and the label is Italian text.
 */
package clocking;

/** The direction of a clocking: its value goes to the server and the filters, its label is shown. */
public enum ClockingDirection {
    ENTER("ENTER", "Entrata"),
    EXIT("EXIT", "Uscita"),
    UNKNOWN_TYPE("UNKNOWN_TYPE", "Sconosciuto");

    private final String value;
    private final String label;

    ClockingDirection(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
