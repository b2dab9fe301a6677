/*
 * Dismisses whichever dialog it is attached to, whatever button index it receives.
 */
package settings;

import android.content.DialogInterface;

/** The logout dialog's "No": the dialog closes. */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
