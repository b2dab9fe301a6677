/*
 * Serves as a generic key function for sorting and display, picking its behaviour from the int
 * mode fixed at construction. apply casts the item to the type that mode expects, so an item of
 * another type throws ClassCastException. The result is then cast unchecked to R, so a wrong R
 * only fails where the caller uses the value.
 */
package functions;

import com.almetor.c6.cmn.models.absence.AbsenceSaved;
import com.almetor.c6.cmn.models.clocking.Clocking;

import java.util.Date;
import java.util.function.Function;

import absence.AbsenceKind;
import commontypes.AccessChannel;
import types.AbsenceType;

/**
 * Reads one value off an item: 4 a clocking's time, 5 an absence's start date (sort keys; a
 * missing date sorts first), 6 and 7 the label of an insert channel and of an absence kind, 8 the
 * text of an absence type.
 */
@SuppressWarnings("unchecked")
public final class KeyExtractor<R> implements Function<Object, R> {

    public final int mode;

    public KeyExtractor(int mode) {
        this.mode = mode;
    }

    @Override
    public R apply(Object item) {
        return (R) key(item);
    }

    private Object key(Object item) {
        switch (mode) {
            case 4:
                return orEpoch(((Clocking) item).getClockingDateTime());
            case 5:
                return orEpoch(((AbsenceSaved) item).getDateStart());
            case 6:
                return ((AccessChannel) item).getLabel();
            case 7:
                return ((AbsenceKind) item).getLabel();
            // Every mode other than 4 to 7 lands here and expects an AbsenceType.
            default:
                return ((AbsenceType) item).getValue();
        }
    }

    /**
     * A null date becomes the earliest Date that can be represented. In ascending order undated
     * items therefore come first, and a comparator never receives null.
     */
    private static Date orEpoch(Date date) {
        return date != null ? date : new Date(Long.MIN_VALUE);
    }
}
