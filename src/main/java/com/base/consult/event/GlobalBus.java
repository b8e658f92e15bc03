package com.base.consult.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Application's global bus
 */
public class GlobalBus extends Bus {

    private static GlobalBus mInstance;

    /**
     * gets instance
     * @return the instance
     */
    public static synchronized GlobalBus getInstance()
    {
        // Created lazily on the first call. ThreadEnforcer.ANY lets subscribers register and
        // events be posted from any thread.
        if (mInstance == null)
        {
            mInstance = new GlobalBus(ThreadEnforcer.ANY);
        }
        return mInstance;
    }


    /**
     * Instantiates a new Global bus.
     * @param enforcer the enforcer
     */
    public GlobalBus(ThreadEnforcer enforcer) {
        super(enforcer);
    }
}
