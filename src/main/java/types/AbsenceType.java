/*
 * Maps each absence type to its display text. fromValue does the reverse by an exact,
 * case-sensitive match over all constants, returning null for null or unknown text, so callers
 * must check the result.
 */
package types;

/** The absence types the request form offers, by their shown text. */
public enum AbsenceType {
    MALATTIA("Malattia"),
    POSTRICOVERO("Post ricovero"),
    ASSENZA_TEMPORANEA("Assenza temporanea"),
    TERAPIA_SALVAVITA("Terapia salvavita"),
    ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO("Assenza per causa di servizio"),
    INVALIDITA_RICONOSCIUTA("Invalidità riconosciuta"),
    RICOVERO("Ricovero"),
    DAY_HOSPITAL("Day hospital"),
    DIMISSIONE_RICOVERO("Dimissione da ricovero");

    private final String value;

    AbsenceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The type shown as this text, or null for a text that is none. */
    public static AbsenceType fromValue(String value) {
        for (AbsenceType type : values()) {
            if (type.value.equals(value))
                return type;
        }
        return null;
    }
}
