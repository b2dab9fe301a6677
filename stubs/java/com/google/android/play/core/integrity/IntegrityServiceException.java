/* Stand-in for Play Integrity's failure, with its error code. */
package com.google.android.play.core.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class IntegrityServiceException extends ApiException {

    public IntegrityServiceException(int errorCode, String message) {
        super(new Status(errorCode, message));
    }
}
