/*
 * Builds Crouton messages whose text carries the font named by the font_opensans_regular string
 * resource, then hands them to the Crouton library. This class shadows the library's class name,
 * hence the fully qualified calls. The text can be a string resource id or a plain string, and
 * without a style the alert style is used. The returned Crouton is only created; callers show it
 * themselves.
 */
package com.base.consult.utils;

import android.app.Activity;
import android.text.SpannableString;

import com.obravia.android.text.TypefaceSpan;
import com.base.consult.R;

import de.keyboardsurfer.android.widget.crouton.Style;

public class Crouton {

    public static de.keyboardsurfer.android.widget.crouton.Crouton makeText(Activity act, int text){
        SpannableString sslText = TypefaceSpan.apply(act,
                                      act.getResources().getString(R.string.font_opensans_regular),
                                      text);
        return de.keyboardsurfer.android.widget.crouton.Crouton.makeText(act, sslText, CroutonCprStyle.ALERT());
    }

    public static de.keyboardsurfer.android.widget.crouton.Crouton makeText(Activity act, int text, Style style){
        SpannableString sslText = TypefaceSpan.apply(act,
                act.getResources().getString(R.string.font_opensans_regular),
                text);
        return de.keyboardsurfer.android.widget.crouton.Crouton.makeText(act, sslText, style);
    }

    public static de.keyboardsurfer.android.widget.crouton.Crouton makeText(Activity act, String text, Style style){
        SpannableString sslText = TypefaceSpan.apply(act,
                act.getResources().getString(R.string.font_opensans_regular),
                text);
        return de.keyboardsurfer.android.widget.crouton.Crouton.makeText(act, sslText, style);
    }

    public static void cancelAllCroutons(){
        // Clears the library's whole queue, not only the messages made here.
        de.keyboardsurfer.android.widget.crouton.Crouton.cancelAllCroutons();
    }
}
