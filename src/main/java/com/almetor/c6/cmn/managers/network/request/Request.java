package com.almetor.c6.cmn.managers.network.request;

/**
 * the base of all requests
 *
 */
abstract class Request {
    /**
     * The class is package-private, so only types in this package can extend it directly.
     */
    public Request() {}
}
