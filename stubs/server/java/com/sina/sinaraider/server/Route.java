package com.sina.sinaraider.server;

/**
 * One endpoint of the API stand-in server.
 */
public interface Route {
    Reply handle(Request request) throws Exception;
}
