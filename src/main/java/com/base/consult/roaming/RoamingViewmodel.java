/*
 * Tracks whether the device is roaming and fires KEY_ROAMING_CHANGED when that changes. The
 * constructor records the current state before it registers a telephony listener. Each
 * data-connection change then rechecks roaming through MobileConnectivityUtils and compares the
 * result with the stored value.
 */
package com.base.consult.roaming;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obravia.android.network.mobile.MobileConnectivityUtils;
import com.obravia.android.viewmodel.BaseViewModel;

import org.jetbrains.annotations.NotNull;

public class RoamingViewmodel extends BaseViewModel {

    private static final String TAG = "obravia_roaming";
    public static final String KEY_ROAMING_CHANGED = "roamingStateChanged";

    @NotNull
    private Context mContext;

    /**
     * Last reported value, compared on each check so that only real transitions fire an event.
     */
    private boolean lastRoamingState = false;

    public RoamingViewmodel(@NotNull Context applicationContext){
        mContext = applicationContext;
        // Seeded before the listener starts, so the first callback fires only if roaming differs
        // from the state at construction.
        lastRoamingState = isRoaming();
        registerStateListener();
    }

    private void registerStateListener(){
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // Both overloads delegate to the same check, because either one may be invoked for a
        // data-connection change.
        telephonyManager.listen(new PhoneStateListener() {
            @Override
            public void onDataConnectionStateChanged(int state, int networkType) {
                super.onDataConnectionStateChanged(state, networkType);
                checkCurrentRoamingState();
            }

            @Override
            public void onDataConnectionStateChanged(int state) {
                super.onDataConnectionStateChanged(state);
                checkCurrentRoamingState();
            }
        }, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
    }

    private void checkCurrentRoamingState(){
        boolean isRoaming = isRoaming();
        if(isRoaming != lastRoamingState){
            // Fires with the old value before it is overwritten, e.g. false then true when roaming
            // starts.
            firePropertyChanged(KEY_ROAMING_CHANGED,lastRoamingState,isRoaming);
            lastRoamingState = isRoaming;
        }
    }

    public boolean isRoaming(){
        return MobileConnectivityUtils.isRoaming(mContext);
    }

}
