/*
 * A ResponseSubscriber that also takes an int percentage through onProgress; RequestManager
 * requires it for uploads.
 */
package com.ralvevex.app350.components.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {

    public abstract void onProgress(int percentage);

}
