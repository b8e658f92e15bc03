/*
 * Stand-in for the UpdateChecker library, which no registry serves: only what this app calls.
 */
package com.rampo.updatechecker.store;

/**
 * The store whose app page is checked.
 */
public enum Store {
    GOOGLE_PLAY
}
