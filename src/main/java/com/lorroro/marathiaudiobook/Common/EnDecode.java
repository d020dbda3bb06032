package com.lorroro.marathiaudiobook.Common;

import android.content.Context;
import android.util.Base64;

import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding. Ciphertext travels as Base64 on one line. encrypt and
 * decrypt must be called with the same password and iv.
 */
public class EnDecode {

    private Context context;

    public EnDecode() {
    }

    public EnDecode(Context context) {
        this.context = context;
    }

    /**
     * Encrypt the data
     *
     * @param source_data  data to be encoded
     * @param password     key
     * @param iv           initialization vector
     * @return Base64 encoded data, or null on failure
     */
    public String encrypt(String source_data, String password, String iv) {
        String return_string = null;

        try {
            // The iv must be exactly 16 bytes in UTF-8, the AES block size. Otherwise init throws
            // and null is returned.
            IvParameterSpec iv_spec=new IvParameterSpec(iv.getBytes("UTF-8"));
            // The password must be 16, 24 or 32 UTF-8 bytes to be a valid AES key. Other lengths
            // make this return null.
            SecretKeySpec key_spec=new SecretKeySpec(password.getBytes("UTF-8"), "AES");
            Cipher cipher=Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, key_spec, iv_spec);

            // The plaintext is encoded with the platform default charset, the same one decrypt
            // uses to rebuild the String.
            byte[] byte_encrypted_data = cipher.doFinal(source_data.getBytes());

            // NO_WRAP avoids line breaks. decrypt decodes with the same flag.
            return_string = Base64.encodeToString(byte_encrypted_data, Base64.NO_WRAP);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return return_string;
    }

    /**
     * Decrypt the data
     *
     * @param source_data  Base64 encoded data to be decoded
     * @param password     key
     * @param iv           initialization vector
     * @return decoded data, or null on failure
     */
    public String decrypt(String source_data, String password, String iv) {
        String string_result = null;

        try
        {
            IvParameterSpec iv_spec=new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec key_spec=new SecretKeySpec(password.getBytes("UTF-8"), "AES");
            Cipher cipher=Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, key_spec, iv_spec);

            // A wrong key or iv, or damaged input, usually fails the padding check here, and null
            // is returned.
            byte[] byte_decrypted_data = cipher.doFinal(Base64.decode(source_data, Base64.NO_WRAP));
            string_result = new String(byte_decrypted_data);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return string_result;
    }

    /**
     * Build an id from the app id, the current time and a random number
     * @return app id + "_" + time in millis + "_" + random number
     */
    public String createBaseString() {
        // An empty string is returned only if building the id throws.
        String string_api_transaction_id = "";

        try {
            Date currentTime = new Date();
            // Floor gives 0..9999 and adding 2 gives 2..10001. It stays a double, so it prints
            // with ".0", e.g. "YOUR_APP_ID_123456789_4523.0".
            double randomNumber = Math.random() * 10000.0;
            randomNumber = Math.floor(randomNumber) + 2.0;

            string_api_transaction_id = "YOUR_APP_ID"
                    + "_" + currentTime.getTime()
                    + "_" + randomNumber;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return string_api_transaction_id;
    }
}
