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

    @Override
    protected void after() {
        TestSupport.settle();
        server.stop();
    }
}
