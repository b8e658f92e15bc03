package com.obravia.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.obravia.android.core.R;

/**
 * EditText for a required field: validate refuses an empty text and shows an error on the field.
 */
public class ObraviaEditText extends AppCompatEditText {

    public ObraviaEditText(Context context) {
        super(context);
    }

    public ObraviaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObraviaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A text of only spaces counts as empty.
     * @return true when the field has a text; otherwise false, with the error shown on the field
     */
    public boolean validate() {
        if (getText() == null || TextUtils.isEmpty(getText().toString().trim())) {
            setError(getContext().getString(R.string.validation_required));
            return false;
        }
        clearError();
        return true;
    }

    public void clearError() {
        setError(null);
    }
}
