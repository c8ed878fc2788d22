/*
 * Checked wrapper that carries a message and the original crypto or I/O cause.
 */
package com.obvavo.support.Util;

public class FileCryptoException extends Exception {
    public FileCryptoException(){
    }

    public FileCryptoException(String error, Throwable e){
        super(error,e);
    }
}
