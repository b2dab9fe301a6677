/*
 * A raw Function whose apply casts each item to AttendanceType and returns its description, so any
 * other item type throws ClassCastException.
 */
package functions;

import com.almetor.c6.cmn.models.clocking.AttendanceType;

import java.util.function.Function;

/** Mode 3: an attendance type's description, as the filter's dropdown shows it. */
@SuppressWarnings("rawtypes")
public final class MappingFunction implements Function {

    public final int mode;

    public MappingFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object item) {
        return ((AttendanceType) item).getDescAttendance();
    }
}
