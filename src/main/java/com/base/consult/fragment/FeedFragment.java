/*
 * Shows the feed list over a consult panel and slides the feed down or back up to reveal or hide
 * that panel. onCreate injects the view models and helpers through the application and builds the
 * contextual action bar callback; onCreateView binds the two views and wires the panel header
 * click; onCreateOptionsMenu keeps the edit item. mFeedState and mIsCABActive are the shared
 * state: animations update the first only when they end, while the action mode callback and
 * finishCAB update the second. Back presses, the edit item and the drawer lock all depend on these
 * two values.
 */
package com.base.consult.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.view.ActionMode;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.text.SpannableStringBuilder;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.model.provider.DataProvider;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.FeedModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.consult.ConsultView;
import com.base.consult.view.consult.ConsultViewModel;
import com.base.consult.view.feed.FeedView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

/**
 * Base fragment used for the consult functionality
 *
 * This fragment shows the feed
 * The feed can be moved aside to reveal the {@link com.base.consult.view.consult.ConsultView}
 */
public class FeedFragment extends ConsultFragment {

    private static final String TAG = "base_consult";

    /**
     * Handle of the running contextual action bar, set by startCAB; finishCAB only finishes it
     * while mIsCABActive is true.
     */
    private ActionMode mCABMode;
    private ActionMode.Callback mCABCallback;
    private MenuItem mMenuItemEdit;
    private MenuItem mMenuSearch;

    /**
     * Height of the feed after its first layout pass, written once by the listener from
     * registerFeedMeasure and 0 until then.
     */
    private int mFeedHeight = 0;
    /**
     * True from the action mode callback's create call until its destroy call or finishCAB.
     */
    private boolean mIsCABActive = false;

    /**
     * The user view model
     */
    @Inject
    protected UserViewModel mUserViewmodel;

    /**
     * The consult view model
     */
    @Inject
    protected ConsultViewModel mConsultViewmodel;

    /**
     * Used to navigate to other screens
     */
    @Inject
    protected RouteManager mRouteManager;

    /**
     * The {@link ModuleManager}
     */
    @Inject
    protected ModuleManager mModuleManager;

    /**
     * DataProvider used to refresh all feed content
     */
    @Inject
    protected DataProvider mDataProvider;

    /**
     * ConsultView used to control the consult content card
     */
    @InjectView(R.id.view_consult)
    ConsultView mConsultView;

    /**
     * The feed view
     */
    @InjectView(R.id.view_feed)
    FeedView mFeedView;

    /**
     * Current state of the {@link ConsultView}
     */
    private FeedState mFeedState = FeedState.CLOSED;

    /**
     * OPEN while the feed is moved down to show the consult panel, CLOSED while the feed is back
     * at translationY 0.
     */
    public enum FeedState {
        OPEN, CLOSED
    }


    /**
     * Length of the open and close animations in milliseconds, read in onCreate from the
     * platform's long animation time.
     */
    private int mFeedAnimationDuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After the base class loads its arguments, the next line injects the @Inject fields
        // through the application, so the fragment must already be attached to a ConsultActivity
        // whose application context is the ApplicationController; those fields are null before it.
        super.onCreate(savedInstanceState);
        ((ApplicationController)getConsultActivity().getApplicationContext()).inject(this);
        // The callback is built once here and reused by every startCAB call.
        loadCAB();
        mFeedAnimationDuration = getConsultActivity().getResources().getInteger(
                android.R.integer.config_longAnimTime);
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.feed_title);
    }

    /**
     * Creates the layout containing the contentView and the ConsultView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feed, container, false);
        // Without this the fragment's onCreateOptionsMenu is not called, and mMenuItemEdit would
        // still be null when setFeedState runs.
        setHasOptionsMenu(true);
        // Binding must come before initUi and loadListeners, because both dereference mFeedView or
        // mConsultView.
        ButterKnife.inject(this, v);

        initUi(v);
        loadListeners();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("feed");
    }

    private void initUi(View v) {

        /**
         * Load the feed height after layout is loaded in order to have the actual size
         */
        registerFeedMeasure();

        /**
         * Drawing cache is true in order to ease on the animations
         */
        mFeedView.setAnimationCacheEnabled(true);
        mFeedView.setDrawingCacheEnabled(true);
    }

    private void refreshData() {
        ServiceProvider.get(AnalyticsService.class)
                .trackEvent("consult", "refresh", "refresh");
        // The callback turns the host activity's loading indicator on when the refresh starts and
        // off when it completes.
        mDataProvider.refreshFullFeedData(new DataProvider.RefreshCallback() {
            @Override
            public void onStart() {
                showRefreshing(true);
            }

            @Override
            public void onCompleted() {
                showRefreshing(false);
            }
        });
    }

    private void registerFeedMeasure() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        mFeedView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass so the height is
                        // read once; the removal method has a new name from Jelly Bean on, so
                        // older versions call the deprecated one.
                        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                            mFeedView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            mFeedView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }

                        mFeedHeight = mFeedView.getHeight();
                    }
                });
    }

    private void loadListeners() {
        mConsultView.getConsultHeader().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the GAUGE and TEXT states let a header click open or close the panel;
                // clicks in any other state do nothing.
                switch (mConsultView.getState()) {
                case GAUGE:
                    // Fallthrough on purpose

                case TEXT:
                	toggleConsult();
                    break;
                default:
                    break;
                }
            }

        });
    }

    /**
     * Chooses the direction from mFeedState, which changes only when an animation ends, so a click
     * during an opening slide starts another opening slide.
     */
    private void toggleConsult() {
        switch (mFeedState) {
        case OPEN:
            closeConsultView();
            break;
        case CLOSED:
            openConsultView();
            break;
        default:
            break;
        }
    }

    /**
     * Opens the {@link ConsultView}
     */
    public void openConsultView() {
        ServiceProvider.get(AnalyticsService.class).trackScreen("consult");
        ServiceProvider.get(AnalyticsService.class).trackEvent("consult", "open", "open");
        // Example: with a margin of 100 and a view height of 600, the feed animates to
        // translationY = 500.
        int consultMargin = getConsultMargin();

        // Argument order sets the direction: margin first here gives a positive distance, while
        // closeConsultView passes height first.
        ValueAnimator animator = getConsultAnimation(mFeedView, consultMargin,
                getView().getHeight());

        // The hardware layer is kept only for the slide and dropped again on end or cancel, so the
        // feed does not stay in a layer afterwards.
        mFeedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFeedView.setLayerType(View.LAYER_TYPE_NONE, null);
                // The state becomes OPEN only when the slide finishes; a cancelled animation
                // leaves it CLOSED.
                setFeedState(FeedState.OPEN);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFeedView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The feed slide and the header arrow animation run together with one duration and
        // interpolator.
        playSet(animator, mConsultView.getArrowAnimator(true));

    }

    /**
     * Keeps the edit menu item in step with the panel: visible while open, hidden while closed,
     * and closing also ends any active contextual action bar. mMenuItemEdit must already be set by
     * onCreateOptionsMenu.
     */
    private void setFeedState(FeedState newState) {
        mFeedState = newState;
        switch (mFeedState) {
        case OPEN:
            mMenuItemEdit.setVisible(true);
            break;
        case CLOSED:
            finishCAB();
            mMenuItemEdit.setVisible(false);
            break;
        default:
            break;

        }
    }

    /**
     * Closes the {@link ConsultView}
     */
    private void closeConsultView() {
        int consultMargin = getConsultMargin();

        // Height is passed before margin, so the difference is negative and getConsultAnimation
        // clamps it to 0. Example: height 600 and margin 100 give -500, so the feed slides back to
        // translationY 0.
        ValueAnimator animator = getConsultAnimation(mFeedView, getView().getHeight(),
                consultMargin);

        mFeedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mFeedView.setLayerType(View.LAYER_TYPE_NONE, null);
                // Reaching CLOSED also finishes the contextual action bar through setFeedState.
                setFeedState(FeedState.CLOSED);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mFeedView.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        playSet(animator, mConsultView.getArrowAnimator(false));

    }

    /**
     * Each call builds a new AnimatorSet; sets started by earlier calls are left running.
     */
    private void playSet(ValueAnimator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(mFeedAnimationDuration);
        set.start();
    }

    private ValueAnimator getConsultAnimation(View animatedView, int fromMargin,
            int toMargin) {
        float f;
        // With no context the target is 0, which animates the view back to its resting position.
        if (getContext() == null) {
            f = 0;
        } else {
            f = toMargin - fromMargin;
        }

        // With a single value the animator starts from the view's current translationY; negative
        // distances become 0, so the target is never above the resting position.
        ObjectAnimator output = ObjectAnimator.ofFloat(animatedView, "translationY",
                f < 0 ? 0 : f);
        return output;
    }

    /**
     * Returns the consult panel height in pixels, or 0 when the fragment is not attached to an
     * activity.
     */
    private int getConsultMargin() {
        int consultMargin = 0;
        Activity act = getActivity();
        if (act != null) {
            // getDimension returns a float, which is truncated here to whole pixels.
            consultMargin = (int) act.getResources().getDimension(R.dimen.consult_height);
        }
        return consultMargin;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when this fragment handles the press by ending edit mode or closing the
        // panel; otherwise the result comes from the visible list items.
        boolean out = true;
        // An active action bar comes first, so one back press only ends edit mode and leaves the
        // panel open.
        if (isCABActive()) {
            finishCAB();
        } else {
            switch (mFeedState) {
            case OPEN:
                toggleConsult();
                break;
            default:
                out = doBackPressOnListViewItems();
                break;
            }
        }
        return out;
    }

    /**
     * iterate on the visible items and check if one of them or their children consumed the back press.
     * @return true if back press was consumed
     */
    private boolean doBackPressOnListViewItems() {
        // Only rows on screen are checked. Example: with first visible 8 and last visible 11,
        // positions 8 to 11 map to children 0 to 3.
        int firstvisibleIndex = mFeedView.getListView().getFirstVisiblePosition();
        int lastVisibleIndex = mFeedView.getListView().getLastVisiblePosition();

        for (int i=firstvisibleIndex;i<lastVisibleIndex+1;i++)
        {
            // Each row is expected to be a LinearLayout whose second child is a RelativeLayout
            // with the card first; a row of any other shape throws inside the try and is skipped.
            try
            {
                // child views are indexed from the first visible position
                RelativeLayout layout = (RelativeLayout)((LinearLayout)mFeedView.getListView().getChildAt(i - firstvisibleIndex)).getChildAt(1);
                android.view.View v = layout.getChildAt(0);

                if (v instanceof FlipableCard)
                {
                    FlipableCard flipableCard = (FlipableCard)v;
                    if (flipableCard.onBackPressed())
                    {
                        // The first card that consumes the press ends the loop, and later rows are
                        // not asked.
                        return true;
                    }
                }

            }
            catch (Exception e)
            {

            }
        }

        return false;
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return FeedModule.class;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is cleared first, so items added by the activity or by other fragments do not
        // stay next to the feed menu.
        menu.clear();
        inflater.inflate(R.menu.menu_feed, menu);

        // mMenuItemEdit is kept for setFeedState, which shows it only while the panel is open.
        mMenuItemEdit = menu.findItem(R.id.consult_menuitem_edit);
        mMenuSearch = menu.findItem(R.id.action_search);
    }

    private void onEditPressed(){
        startCAB();
    }

    /**
     * Start the context action bar
     */
    public void startCAB() {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            // mIsCABActive becomes true through the callback's onCreateActionMode, not in this
            // method.
            mCABMode = act.startSupportActionMode(mCABCallback);
            SpannableString title = new SpannableStringBuilder(act,
                    act.getString(R.string.consult_edit_title))
                    .setTypeface(R.string.font_opensans_regular)
                    .color(act.getResources().getColor(R.color.cab_text_color))
                    .build();
            mCABMode.setTitle(title);
            // Tells the consult view that edit mode began, then locks the drawer; that cast
            // requires the host to be a DashboardActivity.
            mConsultView.onCABStarted();

            ((DashboardActivity) act).enableDrawer(false);

        }
    }

    /**
     * Does nothing when no action bar is active or the fragment is detached, so setFeedState can
     * call it on every close.
     */
    private void finishCAB() {
        ConsultActivity act = getConsultActivity();
        if (act != null && isCABActive()) {
            mCABMode.finish();
            mIsCABActive = false;
            onCABFinished();
        }
    }

    /**
     * Reverses startCAB: tells the consult view that edit mode ended and unlocks the drawer.
     */
    private void onCABFinished() {
        ConsultActivity act = getConsultActivity();
        if (act != null) {
            mConsultView.onCABFinished();

            ((DashboardActivity) act).enableDrawer(true);
        }
    }

    private void loadCAB() {
        mCABCallback = new ActionMode.Callback() {

            // Called when the action mode is created; startSupportActionMode()
            // was called
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // This flag is the value isCABActive reports, and back presses and finishCAB read
                // it.
                mIsCABActive = true;
                return true;
            }

            // Called each time the action mode is shown. Always called after
            // onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false; // Return false if nothing is done
            }

            // Called when the user selects a contextual menu item
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                return false;
            }

            // Called when the user exits the action mode
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Also runs when the user closes the action bar directly, so the consult view and
                // drawer are restored on that path too.
                mIsCABActive = false;
                onCABFinished();
            }
        };
    }

    private void showRefreshing(boolean show) {
        showLoading(show);
    }

    private boolean isCABActive() {
        return mIsCABActive;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; any other id goes to the superclass, and its result is
        // returned.
        boolean out = true;
        switch (item.getItemId()) {
        case R.id.consult_menuitem_edit:
            onEditPressed();
            break;
        case R.id.action_refresh:
            refreshData();
            break;
        case R.id.action_search:
            // Builds a URI with the single path search and lets the route manager open that screen
            // from the host activity.
            mRouteManager.navigate(this.getConsultActivity(), UriBuilder.Builder(getActivity()).setPaths("search").build());
            break;
        default:
            out = super.onOptionsItemSelected(item);
        }
        return out;
    }
}
