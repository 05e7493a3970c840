/*
 * Encrypts and decrypts with the key set last, and converts bytes to and from Base64 text. setKey
 * must precede process, which builds a fresh Cipher on every call, so one Codec follows key
 * changes.
 */
package com.evrivo.guard;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Block cipher of the activation protocol (Blowfish, whose longest key is the 56 bytes GuardUtils
 * builds) and the text codec (Base64) that carries its bytes in a query string or an answer body.
 */
public final class Codec {

    private SecretKeySpec key;

    public final void setKey(byte[] keyBytes) throws GuardException {
        // Null, empty or over-56-byte keys are refused, and the previous key stays in place.
        if (keyBytes == null || keyBytes.length == 0 || keyBytes.length > 56) {
            throw new GuardException("Invalid key length");
        }
        this.key = new SecretKeySpec(keyBytes, "Blowfish");
    }

    public final byte[] process(byte[] input, boolean encrypt) throws GuardException {
        if (this.key == null) {
            throw new GuardException("Key is not set");
        }
        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, this.key);
            // PKCS5 padding rounds output up to the next 8-byte block, so 10 bytes encrypt to 16
            // and 16 bytes to 24. Input of a wrong length or padding fails to decrypt and surfaces
            // as a GuardException.
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new GuardException(e.toString());
        }
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the whole text on one line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        try {
            return encode(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
