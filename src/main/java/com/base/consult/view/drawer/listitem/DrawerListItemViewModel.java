/*
 * Holds one drawer module and its highlight flag; only the flag can change after construction.
 * setIsHighlighted only stores the value and fires no property change.
 */
package com.base.consult.view.drawer.listitem;

import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.module.AbstractModule;

public class DrawerListItemViewModel extends BaseViewModel {

    private AbstractModule mModule;
    private boolean mIsHighlighted;

    public DrawerListItemViewModel(AbstractModule module, boolean isHighlighted) {
        mModule = module;
        mIsHighlighted = isHighlighted;
    }

    public AbstractModule getModule() {
        return mModule;
    }

    public boolean isHighlighted() {
        return mIsHighlighted;
    }

    public void setIsHighlighted(boolean isHighlighted) {
        mIsHighlighted = isHighlighted;
    }
}
