/*
 * Routes a network result by mode to the fragment held as target. Both target and result are cast
 * to the types that mode expects, and any other mode ignores the result.
 */
package callbacks;

import android.os.SystemClock;

import com.almetor.c6.cmn.managers.network.response.clocking.GetAttendancesTypesResponse;
import com.almetor.common.ui.clocking.ClockingGetPositionFragment;
import com.almetor.common.ui.clocking.ClockingGpsFragment;

import java.util.Date;

/**
 * A network callback whose mode picks the target and the work: 12 sets the position screen's
 * clock from the server time, 13 fills the GPS screen's attendance list; 0x15 only holds the
 * waiting token registration activity.
 */
public final class ResultCallback implements com.almetor.c6.cmn.managers.network.ResultCallback {

    public final Object target;
    public final int mode;

    public ResultCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        switch (mode) {
            case 12: {
                ClockingGetPositionFragment fragment = (ClockingGetPositionFragment) target;
                // The result must be a Date here, not a response object; any other type throws
                // ClassCastException.
                fragment.clockDate = (Date) result;
                // elapsedRealtime counts from boot and does not move when the device clock is
                // changed, so pairing it with the server date fixes when that date was received.
                fragment.clockTime = SystemClock.elapsedRealtime();
                break;
            }
            case 13: {
                ClockingGpsFragment fragment = (ClockingGpsFragment) target;
                // Replaces the adapter's rows with the server's list; setItems also refreshes the
                // rows on screen.
                fragment.adapter.setItems(((GetAttendancesTypesResponse) result).getListAttendancesTypes());
                break;
            }
            default:
                break;
        }
    }
}
