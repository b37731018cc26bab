package com.ralvevex.app350.components.network;

/**
 * Only the status code that ResponseSubscriber and RestModule check, against response.code().
 */
public interface HttpCodes {
    int UNAUTHORIZED = 401;
}
