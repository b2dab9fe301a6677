/*
 * Stand-in for Play Integrity, which needs Google Play services: it issues a token for the
 * request's nonce, "local-integrity." followed by the nonce, which the stand-in server accepts.
 * A nonce that is not URL-safe Base64 fails as Play Integrity fails it (code -13).
 */
package com.google.android.play.core.integrity;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Tasks;

public final class IntegrityManagerFactory {

    public static final String TOKEN_PREFIX = "local-integrity.";

    private IntegrityManagerFactory() {}

    public static IntegrityManager create(Context context) {
        return request -> {
            try {
                Base64.decode(request.nonce(), Base64.URL_SAFE | Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                return Tasks.forException(new IntegrityServiceException(-13, "Nonce is not encoded as base64"));
            }
            return Tasks.forResult(new IntegrityTokenResponse(TOKEN_PREFIX + request.nonce()));
        };
    }
}
