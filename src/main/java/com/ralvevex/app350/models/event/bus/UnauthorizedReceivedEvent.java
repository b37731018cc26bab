/*
 * A field-less marker type whose instances carry no data; only the class itself tells receivers
 * what happened.
 */
package com.ralvevex.app350.models.event.bus;

public class UnauthorizedReceivedEvent {
    
    public UnauthorizedReceivedEvent() {}
}
