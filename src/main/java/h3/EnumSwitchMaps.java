/*
 * Builds two static tables that map AccessChannel and AbsenceKind constants to small case numbers
 * starting at 1. Each table is indexed by an enum constant's ordinal and sized to that enum's
 * number of constants. The tables fill once, in the static initializer, when the class is first
 * used.
 */
package h3;

import commontypes.AccessChannel;
import absence.AbsenceKind;

public abstract class EnumSwitchMaps {
    /**
     * IVR maps to 1 and APP to 2; every other entry keeps the default 0.
     */
    public static final int[] $SwitchMap$l3$AccessChannel = new int[AccessChannel.values().length];
    public static final int[] $SwitchMap$m3$AbsenceKind;

    // Ordinal lookup tables; constants missing at runtime are skipped.
    static {
        try {
            $SwitchMap$l3$AccessChannel[AccessChannel.IVR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$l3$AccessChannel[AccessChannel.APP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Nine kinds map to 1 through 9 in the order listed; a kind not listed stays 0, so looking
        // one up yields 0.
        $SwitchMap$m3$AbsenceKind = new int[AbsenceKind.values().length];
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.MALATTIA_CON_CERTIFICATO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.MALATTIA_SENZA_CERTIFICATO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.RICOVERO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.DIMISSIONE_RICOVERO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.POSTRICOVERO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.DAYHOSPITAL_SENZA_CERTIFICATO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.TERAPIA_SALVAVITA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.ASSENZA_CAUSA_SERVIZIO_CON_CERTIFICATO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$m3$AbsenceKind[AbsenceKind.INVALIDITA_RICONOSCIUTA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
