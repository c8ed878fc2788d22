/*
 * Encrypts a string into a file and decrypts a file back to a string with AES, using a key built
 * from the raw bytes of a key string. Encryption takes the key as a parameter, while decryption
 * always uses AppConfig.encryptionKey. A file therefore round-trips only when it was written with
 * that same key, as writeLicense does. Low-level crypto and I/O errors are wrapped in
 * FileCryptoException.
 */
package com.obvavo.support.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class FileCrypto {

    public static String decryptFile(File file)
    {
        String content="";

        try {
            // A failed decrypt is printed and yields an empty string instead of throwing.
            content = cipherFromFile(Cipher.DECRYPT_MODE,AppConfig.encryptionKey,"",file);
        }
        catch(FileCryptoException ex)
        {
            ex.printStackTrace();
        }

        return content;
    }

    //enc/dec file with key to/from file
    private static void cipherToFile(int opmode, String keyStr, String data, File file) throws FileCryptoException {
        try{
            // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException, which
            // is wrapped below. getBytes uses the platform default charset for both the key and
            // the data.
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            // Bare "AES" leaves mode and padding to the provider default, so reading must use the
            // same transformation string, as cipherFromFile does.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(opmode, key);
            byte[] dataToWrite = cipher.doFinal(data.getBytes());
            // FileOutputStream truncates first, so afterwards the file holds only this ciphertext.
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(dataToWrite);
            outputStream.close();
        }catch(NoSuchPaddingException | NoSuchAlgorithmException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                | IOException  e){
            throw new FileCryptoException("Error encrypting/decrypting file", e);
        }
    }

    public static void encryptFile(String keyStr, String data, File file) throws FileCryptoException {
        cipherToFile(Cipher.ENCRYPT_MODE, keyStr, data, file);
    }

    private static String cipherFromFile(int opmode, String keyStr, String data, File file) throws FileCryptoException{
        String e="";
        try{
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(opmode, key);

            FileInputStream inputStream = new FileInputStream(file);
            // The buffer is sized to the whole file and filled by one read before doFinal, so the
            // entire ciphertext is held in memory.
            byte[] encryptedBytes = new byte[(int) file.length()];
            inputStream.read(encryptedBytes);
            inputStream.close();
            byte[] decryptedbytes = cipher.doFinal(encryptedBytes);
            // Decoded with the platform default charset, matching getBytes on the write side.
            String decrypted = new String(decryptedbytes);
            e=decrypted;
        }catch(NoSuchPaddingException | NoSuchAlgorithmException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                | IOException ex){
            throw new FileCryptoException("Error encrypting/decrypting file", ex);
        }

        return e;
    }
}
