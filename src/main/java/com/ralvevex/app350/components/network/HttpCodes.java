package com.ralvevex.app350.components.network;

/**
 * Only the status code that ResponseSubscriber checks, against response.code().
 */
public interface HttpCodes {
    int UNAUTHORIZED = 401;
}
