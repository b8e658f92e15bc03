package com.base.consult.event;

/**
 * Triggered when the network received incorrect authentication.
 */
public class UnAuthorizedEvent {
}
