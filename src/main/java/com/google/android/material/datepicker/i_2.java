package com.google.android.material.datepicker;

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

import callbacks.DialogCallback;
import crypto.CipherParams;

/**
 * The app's own class under this package name, in three roles. Made by v(iv): the password
 * cipher, AES/CBC with a key derived from a passphrase. Mode 1: the out-of-range warning of the
 * position screen, whose "Yes" clocks all the same. Mode 2: the clocking history's search.
 */
public final class i_2 implements DialogCallback, SearchView.OnQueryTextListener {

    private static final String PASSPHRASE = "ENCRYPTION_PASSPHRASE_PLACEHOLDER";
    private static final byte[] SALT = "c6cmn.credentials".getBytes(StandardCharsets.UTF_8);
    private static final int ITERATIONS = 1000;
    private static final int KEY_LENGTH = 256;

    public final Object target;
    public final int mode;
    /** The cipher's parameters (a CipherParams) in the cipher role. */
    public Object l;

    public i_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /** The cipher with this initialisation vector, or null when the platform offers none. */
    public static i_2 v(byte[] iv) {
        try {
            CipherParams params = new CipherParams();
            params.ivSpec = new IvParameterSpec(iv);
            params.secureRandom = new SecureRandom();
            i_2 cipher = new i_2(null, 0);
            cipher.l = params;
            return cipher;
        } catch (Exception e) {
            return null;
        }
    }

    /** The AES key derived from these characters. */
    public SecretKeySpec w(char[] chars) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] key = factory.generateSecret(new PBEKeySpec(chars, SALT, ITERATIONS, KEY_LENGTH)).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    /** The text encrypted and in Base64, or null when it cannot be. */
    public String u(String plain) {
        try {
            CipherParams params = (CipherParams) l;
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(PASSPHRASE.getBytes("UTF8"));
            SecretKeySpec key = w(Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, (IvParameterSpec) params.ivSpec, (SecureRandom) params.secureRandom);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF8")), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /** The warning's "Yes": the position is clocked all the same. */
    public void e(AlertDialog dialog) {
        dialog.dismiss();
        ((ClockingGetPositionFragment) target).submitCurrentLocation();
    }

    @Override
    public void onActionWithValue(AlertDialog dialog, String value) {
        dialog.dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        ((ClockingHistoryFragment) target).adapter.getFilter().filter(text);
        return true;
    }
}
