/*
 * Supplies the drawer header's text and highlight state from the UserViewModel and the route
 * manager. Nothing is cached: each getter reads the current user or current module at call time.
 */
package com.base.consult.view.drawer.header;

import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.data.user.User;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.FeedModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.PhoneUtils;

public class MenuHeaderViewModel extends BaseViewModel {

    public static final String KEY_HIGHLIGHTED = "highlighted";

    private UserViewModel mUserViewModel;
    private RouteManager mRouteManager;

    public MenuHeaderViewModel(UserViewModel userViewModel, RouteManager routeManager) {
        mUserViewModel = userViewModel;
        mRouteManager = routeManager;
        init();
    }

    private void init() {

    }

    /**
     * True only when the current module type is exactly FeedModule; a null type or any other
     * class, subclasses included, gives false.
     */
    public Boolean isHighlighted() {
        Class<? extends AbstractModule> currentModule = mRouteManager.getCurrentNavigatedModuleType();

        if(currentModule != null && currentModule.equals(FeedModule.class)) {
            return true;
        } else {
            return false;
        }
    }

    public String getName() {
        User user = mUserViewModel.getUser();
        // First and last name joined by one space; with no user the result is "", which the header
        // hides.
        return (user != null ? user.getFirstName() + " " + user.getLastName() : "");
    }

    public String getPhoneNumber() {
        User user = mUserViewModel.getUser();
        // A "+" is prepended to the stored number before formatting; with no user the result is
        // "".
        return (user != null ? PhoneUtils.formatNumber("+" + user.getPhoneNumber()) : "");
    }
}
