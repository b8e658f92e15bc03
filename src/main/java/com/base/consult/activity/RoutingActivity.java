/*
 * Activity whose navigateTo and popBackStack do nothing, so any fragment navigation sent to it is
 * dropped.
 */
package com.base.consult.activity;

import com.base.consult.fragment.ConsultFragment;

public class RoutingActivity extends ConsultActivity {

    @Override
    public void navigateTo(ConsultFragment fragment, boolean addToBackstack) { }

    @Override
    public void popBackStack() { }

}
