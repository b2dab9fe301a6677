/*
 * Lists the absence kinds, each paired with a fixed Italian label for display; the constant's name
 * and its label are kept apart.
 */
package absence;

/** The kind of a stored absence, as the server knows it; the label is shown. */
public enum AbsenceKind {
    MALATTIA_CON_CERTIFICATO("Malattia con certificato"),
    MALATTIA_SENZA_CERTIFICATO("Malattia senza certificato"),
    RICOVERO("Ricovero ospedaliero"),
    DIMISSIONE_RICOVERO("Dimissione da ricovero"),
    POSTRICOVERO("Post ricovero"),
    DAYHOSPITAL_SENZA_CERTIFICATO("Day hospital"),
    TERAPIA_SALVAVITA("Terapia salvavita"),
    ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO("Assenza per causa di servizio"),
    INVALIDITA_RICONOSCIUTA("Invalidità riconosciuta"),
    ASSENZA_TEMPORANEA("Assenza temporanea");

    /**
     * Set once per constant in the constructor and never changed, so getLabel always returns the
     * same text.
     */
    private final String label;

    AbsenceKind(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
