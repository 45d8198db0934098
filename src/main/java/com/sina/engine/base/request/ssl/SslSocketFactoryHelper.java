/*
 * Builds an HTTPS socket factory trusting the given KeyStore, falling back to the shared default
 * factory when the store is null or the constructor throws, in which case the error is printed.
 */
package com.sina.engine.base.request.ssl;

import android.content.Context;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.KeyStore;

/**
 * HTTPS 的 SocketFactory：信任给定的证书库，没有时用系统默认
 */
public class SslSocketFactoryHelper {
    public static SocketFactory createSocketFactory(Context context, KeyStore keyStore) {
        if (keyStore == null) {
            return SSLSocketFactory.getSocketFactory();
        }
        try {
            return new SSLSocketFactory(keyStore);
        } catch (Exception e) {
            e.printStackTrace();
            return SSLSocketFactory.getSocketFactory();
        }
    }
}
