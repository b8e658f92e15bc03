package com.base.consult.event;

/**
 * The type Api depricated event.
 * <p>
 * Triggered when the API depricated
 */
public class ApiDepricatedEvent {
}
