package com.elsanix.uzou;

import org.junit.rules.ExternalResource;

import backend.ShopServer;

/** Starts the back-end stand-in before each test and stops it once the app's requests have ended. */
public class BackEnd extends ExternalResource {
    public ShopServer server;

    @Override
    protected void before() throws Throwable {
        server = ShopServer.start();
    }

    /** Stops the stand-in with the proxy still pointing at it, so that the app's requests fail. */
    public void stopKeepingProxy() {
        int port = server.port();
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Override
    protected void after() {
        TestSupport.settle();
        server.stop();
    }
}
