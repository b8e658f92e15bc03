/*
 * Builds a fresh alert Style on each call, with text size 12 and the alert text and background
 * colours passed as colour resource ids.
 */
package com.base.consult.utils;

import com.base.consult.R;

import de.keyboardsurfer.android.widget.crouton.Style;

public class CroutonCprStyle {

    public static Style ALERT(){
        Style.Builder builder = new Style.Builder();
        builder.setTextColor(R.color.crouton_alert_text);
        builder.setTextSize(12);
        builder.setBackgroundColor(R.color.crouton_alert_bg);
        return builder.build();
    }
}
