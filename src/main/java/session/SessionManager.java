/*
 * Creates one shared session on the first getInstance call. The static field is public, so code
 * can set it to null, and the next call then starts a fresh, empty session.
 */
package session;

import com.almetor.c6.cmn.models.common.UserRegistration;
import com.almetor.c6.cmn.models.session.User;

import java.math.BigInteger;
import java.util.Map;

import callbacks.ResultCallback;

/**
 * The session of the signed-in user. MainActivity saves it as JSON under "globals" and restores it
 * when the activity is recreated; the pending callback is not saved.
 */
public class SessionManager {

    public static SessionManager instance;

    public User user;
    public Map<Integer, Boolean> activeModules;
    public BigInteger userId;
    public UserRegistration userRegistration;
    public boolean isFirstStart;
    public int attestationAttempts;
    public String pendingToken;
    /**
     * Gson skips transient fields, so this callback is never written to the saved JSON and is null
     * after a restore.
     */
    public transient ResultCallback pendingCallback;

    public static synchronized SessionManager getInstance() {
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }
}
