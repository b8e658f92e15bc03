/*
 * Stand-in for the Fabric library, which no registry serves: only what this app calls.
 */
package io.fabric.sdk.android;

/**
 * A component handed to {@link Fabric#with}.
 */
public abstract class Kit {
}
