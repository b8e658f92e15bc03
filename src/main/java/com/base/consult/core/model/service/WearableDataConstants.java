package com.base.consult.core.model.service;

/**
 * Data interaction shared between Watch and Device
 */
public class WearableDataConstants {

    /**
     * Constant for the sync action message
     */
    public static final String URI_ACTION_SYNC = "/action/sync";

    /**
     * Constant for the sync completed action message
     */
    public static final String URI_ACTION_SYNCCOMPLETED = "/action/synccompleted";


    /**
     * Path a message uses to ask the phone to open the app.
     */
    public static final String URI_ACTION_OPEN = "/action/open";
}
