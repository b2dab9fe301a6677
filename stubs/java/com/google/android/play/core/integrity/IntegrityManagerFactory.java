/*
 * Stand-in for Play Integrity, which needs Google Play services: it issues a token for the
 * request's nonce, "local-integrity." followed by the nonce, which the stand-in server accepts.
 * A test may set failingStatus to have every request fail with that status, as Play services
 * does when it cannot attest.
 */
package com.google.android.play.core.integrity;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

public final class IntegrityManagerFactory {

    public static final String TOKEN_PREFIX = "local-integrity.";

    /** When not 0, the status every request fails with. */
    public static int failingStatus = 0;

    private IntegrityManagerFactory() {}

    public static IntegrityManager create(Context context) {
        return request -> {
            if (failingStatus != 0)
                return Tasks.forException(new IntegrityServiceException(failingStatus, "Integrity check failed"));
            // Returns the nonce behind a fixed prefix, unlike Play Integrity, whose token is a
            // signed, encrypted verdict.
            return Tasks.forResult(new IntegrityTokenResponse(TOKEN_PREFIX + request.nonce()));
        };
    }
}
