package com.base.consult.activity;

import com.base.consult.fragment.ConsultFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Interface to communicate navigation inside activities.
 */
public interface INavigationable {

    /**
     * navigate to a new fragment
     *
     * @param fragment      the new fragment
     * @param addToBackstack true if the fragment should be added to the backstack
     */
    void navigateTo(@NotNull ConsultFragment fragment, boolean addToBackstack);

    /**
     * removes a fragment from the backstack
     *
     * @param name name of the fragment
     */
    void popBackStackByTag(@NotNull String name);

    /**
     * remove the latest fragment from the backstack
     */
    void popBackStack();
}
