package com.base.consult.login.model;

/**
 * An account offered on the login screen to fill in the form with one tap.
 */
public class LoginSuggestion {

    /**
     * Shown as the title of the suggestion row.
     */
    public String description;

    /**
     * International format, e.g. "32470123456"; the login screen shows it with a leading "0".
     */
    public String msisdn;

    public String password;
}
