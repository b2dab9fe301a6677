/*
 * Pairs each insert channel with the fixed label that getLabel returns unchanged.
 */
package commontypes;

/** The channel an absence was inserted through; AbsenceHistoryAdapter switches on the order. */
public enum AccessChannel {
    IVR("IVR"),
    APP("App");

    private final String label;

    AccessChannel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
