/*
 * Builds a vertical list of footer text rows. setFooterNotes clears the layout, adds an optional
 * "last activity" row dated from stored call timestamps, then adds one HTML row per footer
 * message. The timestamps come from the CallPreferenceManager that init injects, so it must be in
 * place before setFooterNotes runs.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.ConsultFooter;
import com.base.consult.utils.CallPreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ConsultFooterView extends LinearLayout {

    @Inject
    protected CallPreferenceManager mCallPreferenceManager;
    private LayoutInflater mInflater;

    public ConsultFooterView(Context context) {
        super(context);
    }

    public ConsultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public ConsultFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        mInflater = LayoutInflater.from(getContext());
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    public void setFooterNotes(List<ConsultFooter> messages) {
        // Clearing first makes each call replace the rows instead of appending a second set.
        this.removeAllViews();
        String lastActivity = getLastestCallTimeStamp();
        if (lastActivity != null) {
            // With attachToRoot false, the row gets layout params from this parent but is not
            // added yet; it is added below, after its text is set.
            ObraviaTextView txtLastActivity = (ObraviaTextView) mInflater.inflate(R.layout.consult_footer_text, this, false);
            txtLastActivity.setTextCompat(getResources().getString(R.string.consult_last_activity) + " " + lastActivity);

            this.addView(txtLastActivity);
        }
        // Rows follow the list's order. An empty list leaves only the activity row, and a null
        // list throws NullPointerException here.
        for (ConsultFooter message : messages) {
            ObraviaTextView txtMessage = (ObraviaTextView) mInflater.inflate(R.layout.consult_footer_text, this, false);
            txtMessage.setHtml(message.getMessage());

            this.addView(txtMessage);
        }
    }

    /**
     * Takes the value CallPreferenceManager.getOldest picks from the consult and user-info call
     * timestamps. It formats that value as day/month/year and 24-hour time in the default locale
     * and time zone. When the value is not above zero it returns null, and no activity row is
     * shown.
     */
    private String getLastestCallTimeStamp() {
        String result = null;
        Long callConsultTimeStamp = mCallPreferenceManager.getCallTimeStamp("callConsult");
        Long callUserInfoTimeStamp = mCallPreferenceManager.getCallTimeStamp("callUserInfo");
        Long timestamp = CallPreferenceManager.getOldest(callConsultTimeStamp, callUserInfoTimeStamp);
        if (timestamp > 0) {
            Date date = new Date(timestamp);
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            result = format.format(date);
        }
        return result;
    }
}
