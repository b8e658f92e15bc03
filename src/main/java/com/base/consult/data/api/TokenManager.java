package com.base.consult.data.api;

/**
 * Simple manager to manage your auth tokens
 * On successful request, simple add returned token into this manager
 * Remember to clear them after user logout's or return empty on
 * request if error
 */
public class TokenManager {
    /**
     * Instance for use in singleton methode
     */
    private static TokenManager mInstance;

    /**
     * Access token, stored when user login done
     */
    private String mToken;

    /**
     * Singleton method to access methods from everywhere
     *
     * @return the shared instance
     */
    public static TokenManager getInstance() {
        // Created on first use; the token is kept only in this field, so it is lost with the
        // process.
        if (mInstance == null) {
            mInstance = new TokenManager();
        }
        return mInstance;
    }

    /**
     * Private constructor to prevent access this class instance
     */
    private TokenManager() {
    }

    /**
     * Get the saved token
     *
     * @return the token, null if no token has been saved
     */
    public String getToken() {
        return mToken;
    }

    /**
     * Set current saved token, remember
     * to clear them on logout
     *
     * @param mToken the token to save
     */
    public void setToken(String mToken) {
        // Accepts null or blank; passing null is how a token is cleared.
        this.mToken = mToken;
    }

    /**
     * Same as getToken, simple check token empty and return bool
     *
     * @return true if token available, otherwise false
     */
    public Boolean hasToken() {
        // A whitespace-only token counts as absent, yet getToken still returns it unchanged.
        return mToken != null && !"".equals(mToken.trim());
    }

}
