/*
 * Finds the btn_show_tutorial view in the given source and stores it in mBtnShowTutorial. A
 * missing view throws IllegalStateException, and reset sets the field back to null.
 */
package com.base.consult.view.cards.tutorial.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.base.consult.R;

/**
 * A tool to inject {@link SettingsTutorialCardview}
 *
 */
public class SettingsTutorialCardview$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SettingsTutorialCardview target, Object source) {

        View view;

        view = finder.findById(source, R.id.btn_show_tutorial);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820734' for field 'mBtnShowTutorial' was not found. If this view is optional add '@Optional' annotation.");
        }
        // If the found view is not a LinearLayout, this cast throws ClassCastException.
        target.mBtnShowTutorial = (LinearLayout) view;
    }

    public static void reset(SettingsTutorialCardview target) {

        target.mBtnShowTutorial = null;
    }


}
