/*
 * Binds the dashboard's drawer views to the activity's fields with ButterKnife. inject first runs
 * the ConsultActivity injector, then looks up each view by id in the source and casts it to the
 * field's type. reset clears the same two fields after the superclass ones. Both views are
 * required, so a missing id stops inject with IllegalStateException before any later field is set.
 */
package com.base.consult.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.drawer.BaseConsultDrawerMenu;

// Gencode. DO NOT MODIFY!
public class DashboardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DashboardActivity target, Object source) {
    ConsultActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.drawer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820692' for field 'mDrawer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another type fails at this cast with ClassCastException instead of the not-found
    // error.
    target.mDrawer = (DrawerLayout) view;
    view = finder.findById(source, R.id.lst_navigationdrawer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131820833' for field 'mLstNavigationdrawer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLstNavigationdrawer = (BaseConsultDrawerMenu) view;
  }

  public static void reset(DashboardActivity target) {
    ConsultActivity$$ViewInjector.reset(target);

    target.mDrawer = null;
    target.mLstNavigationdrawer = null;
  }
}
