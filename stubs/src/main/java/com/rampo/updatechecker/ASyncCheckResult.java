/*
 * Stand-in for the UpdateChecker library, which no registry serves: only what this app calls.
 */
package com.rampo.updatechecker;

/**
 * Outcome of an {@link ASyncCheck}; exactly one method is called, on the main thread.
 */
public interface ASyncCheckResult {

    /**
     * @param versionDownloadable version name shown on the store page
     */
    void versionDownloadableFound(String versionDownloadable);

    /**
     * The store page gives no single version ("Varies with device").
     */
    void multipleApksPublished();

    /**
     * The store could not be reached.
     */
    void networkError();

    /**
     * The store has no page for the package (HTTP 404).
     */
    void appUnpublished();

    /**
     * Any other HTTP error, or a page without a version.
     */
    void storeError();
}
