package com.base.consult.event;

/**
 * Triggered when the network received incorrect data.
 */
public class InvalidDataEvent {
}
