/*
 * Serves as a password cipher, a dialog callback or a search listener, depending on how the object
 * is built. forIv builds the cipher role with an IV and a random source, and encrypt then derives
 * a key from a fixed passphrase and encrypts with that IV. In the other roles, each method casts
 * target to the fragment it needs, so a wrong target throws ClassCastException.
 */
package callbacks;

import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.almetor.common.ui.clocking.ClockingGetPositionFragment;
import com.almetor.common.ui.clocking.ClockingHistoryFragment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.CipherParams;

/**
 * One class in three roles. Made by forIv(iv): the password cipher, AES/CBC with a key derived
 * from a passphrase. Mode 1: the out-of-range warning of the position screen, whose "Yes" clocks
 * all the same. Mode 2: the clocking history's search.
 */
public final class CipherAndClockingCallback implements DialogCallback, SearchView.OnQueryTextListener {

    /**
     * Key-derivation constants: the salt is the UTF-8 bytes of a fixed string, and a length of 256
     * bits gives a 32-byte AES key.
     */
    private static final String PASSPHRASE = "ENCRYPTION_PASSPHRASE_PLACEHOLDER";
    private static final byte[] SALT = "c6cmn.credentials".getBytes(StandardCharsets.UTF_8);
    private static final int ITERATIONS = 1000;
    private static final int KEY_LENGTH = 256;

    /**
     * The fragment the callback acts on; null in the cipher role.
     */
    public final Object target;
    public final int mode;
    /** The cipher's parameters in the cipher role. */
    public CipherParams cipherParams;

    public CipherAndClockingCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /** The cipher with this initialisation vector, or null when the platform offers none. */
    public static CipherAndClockingCallback forIv(byte[] iv) {
        try {
            CipherParams params = new CipherParams();
            params.ivSpec = new IvParameterSpec(iv);
            params.secureRandom = new SecureRandom();
            // The cipher role is built with no target and mode 0.
            CipherAndClockingCallback cipher = new CipherAndClockingCallback(null, 0);
            cipher.cipherParams = params;
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }

    /** The AES key derived from these characters. */
    public SecretKeySpec deriveKey(char[] chars) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // PBKDF2 with HMAC-SHA1, the fixed salt and 1000 iterations; 256 bits come out as 32
        // bytes, so the key is AES-256.
        byte[] key = factory.generateSecret(new PBEKeySpec(chars, SALT, ITERATIONS, KEY_LENGTH)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /** The text encrypted and in Base64, or null when it cannot be. */
    public String encrypt(String plain) {
        try {
            // The passphrase is hashed with SHA-1 into 20 bytes, which Base64 without padding
            // turns into 27 characters; those characters are the password given to deriveKey, so
            // every call yields the same key.
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(PASSPHRASE.getBytes("UTF8"));
            SecretKeySpec key = deriveKey(Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // CBC needs a 16-byte IV. Any other length, or a null cipherParams, fails here, and
            // the catch returns null.
            cipher.init(Cipher.ENCRYPT_MODE, key, cipherParams.ivSpec, cipherParams.secureRandom);
            // PKCS5 padding rounds up to the next multiple of 16: a 5-byte text becomes 16 bytes
            // and a 16-byte text becomes 32. Base64.DEFAULT then wraps lines and adds a final
            // newline, so 16 bytes give 24 characters plus a newline.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF8")), Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, a null plain text included, returns null, so callers must check for it.
            return null;
        }
    }

    /** The warning's "Yes": the position is clocked all the same. */
    public void clockAnyway(AlertDialog dialog) {
        // The dialog closes first; then the target, which must be a ClockingGetPositionFragment,
        // submits its current location.
        dialog.dismiss();
        ((ClockingGetPositionFragment) target).submitCurrentLocation();
    }

    @Override
    public void onActionWithValue(AlertDialog dialog, String value) {
        // Only closes the dialog, whatever the button text; the position is submitted only through
        // clockAnyway.
        dialog.dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A submitted query is filtered in the same way as typed text.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        ((ClockingHistoryFragment) target).adapter.getFilter().filter(text);
        // Filter.filter runs asynchronously, and the adapter updates when it finishes. Returning
        // true marks the event as handled, so SearchView does nothing further with it.
        return true;
    }
}
