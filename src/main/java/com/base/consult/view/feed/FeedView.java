/*
 * The card feed screen: a swipeable list of DbCard rows with an empty-state view and a top shadow
 * that fades in on scroll. The view model's getAll query feeds showCards, which creates the
 * bindable adapter and its animation wrapper once and afterwards only swaps in a new cursor-backed
 * collection, closing the old cursor. Swiping a row collapses it with an animation and then
 * deletes the card through the view model. The view model then fires KEY_FEED_UPDATED, which this
 * view hears while attached and answers with a synchronous reload. Visibility of list versus empty
 * view follows the adapter's count after every load.
 */
package com.base.consult.view.feed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.collections.observable.CursorCollection;
import com.obravia.android.collections.observable.IObservableCollection;
import com.obravia.android.core.util.ObraviaAsyncTask;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.swipe.SwipeableObraviaListView;
import com.base.consult.view.swipe.SwipeableBindableAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

public class FeedView extends FrameLayout {

    /**
     * mLstCards, mFeedEmpty and mFeedFadeTop are bound in onFinishInflate and must not be used
     * before it.
     */
    @InjectView(R.id.lst_cards) protected SwipeableObraviaListView mLstCards;
    @InjectView(R.id.feed_empty) FeedEmptyView mFeedEmpty;
    @InjectView(R.id.feed_fade_top) ImageView mFeedFadeTop;

    @Inject protected FeedViewModel mFeedViewmodel;

    /**
     * Created once on the first showCards and reused afterwards so bound row views are recycled. A
     * null value means no data has been shown yet.
     */
    private SwipeableBindableAdapter<DbCard> mAdapter;
    private SwingBottomInAnimationAdapter mAnimatedAdapter;

    /**
     * Built in init and registered only between attach and detach.
     */
    private PropertyChangeListener mFeedUpdatedListener;

    public FeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedView(Context context) {
        super(context);
        init();
    }



    /**
     * Binding the views must come before loadListeners and loadDataAsync, because both use the
     * bound list.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        initUI();
        loadListeners();
        loadDataAsync();
    }

    /**
     * Injection happens in every constructor, so mFeedViewmodel is available before
     * onFinishInflate or any window attach.
     */
    private void init() {
        ((ApplicationController) (getContext().getApplicationContext())).inject(this);

        mFeedUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                //don't reset the adapter here - force loading from db
                loadDataSync();
            }
        };
    }

    private void initUI() {
    }

    /**
     * The swipe handler shrinks the row's height to zero, then deletes its card. The scroll
     * handler drives the top shadow's alpha.
     */
    private void loadListeners() {
        mLstCards.setSwipeListener(new SwipeableObraviaListView.OnViewSwipedListener() {
            @Override
            public void onViewSwiped(@NonNull final View v, @NonNull final Object bindedData) {
                ValueAnimator va = ValueAnimator.ofInt(v.getMeasuredHeight(), 0);
                // Duration in milliseconds equals the height in density-independent pixels: a 300
                // px row at density 2.0 collapses in 150 ms. A row with a measured height of 0
                // gets a zero duration.
                va.setDuration((int) (v.getMeasuredHeight() / getContext().getResources().getDisplayMetrics().density));
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        // Writing the animated height into the layout params and requesting layout
                        // makes the row shrink smoothly instead of vanishing.
                        v.getLayoutParams().height = (int) value;
                        v.requestLayout();
                    }
                });
                va.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Deletion waits for the collapse to end, so the list refresh triggered by
                        // the delete does not cut the animation short.
                        onCardDeleted((DbCard) bindedData);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled collapse still deletes the card, because the swipe has
                        // already been accepted.
                        onCardDeleted((DbCard) bindedData);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                va.setTarget(v);
                va.start();
            }
        });

        mLstCards.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {
                mLstCards.computeVerticalScrollOffset();
                int y = mLstCards.computeVerticalScrollOffset();

                // fade in the top shadow over the first 16 pixels of scrolling
                if (y <= 16) {
                    float alpha = (float) ((float) y / (float) 16);
                    ViewCompat.setAlpha(mFeedFadeTop, alpha);
                } else {
                    ViewCompat.setAlpha(mFeedFadeTop, 1);
                }
            }
        });
    }

    /**
     * Passes true so the view model also records the delete as a tracked action. The view model
     * then fires the feed update that reloads the list.
     */
    private void onCardDeleted(@NonNull DbCard card) {
        mFeedViewmodel.deleteCard(card, true);
    }


    /**
     * Runs the cursor query off the UI thread and hands the collection to showCards in
     * onPostExecute, which runs on the UI thread.
     */
    private void loadDataAsync() {
        new ObraviaAsyncTask<Void, Void, IObservableCollection<DbCard>>() {

            @Override
            protected IObservableCollection<DbCard> doInBackground(Void... objects) {


                return mFeedViewmodel.getAll();
            }

            @Override
            protected void onPostExecute(IObservableCollection<DbCard> result) {
                super.onPostExecute(result);
                showCards(result);
            }
        }.executeByForce();
    }

    /**
     * Delegates to ConsultActivity's loading indicator; it does nothing when the context is not
     * that activity.
     */
    public void showLoading(boolean show) {
        Activity act = getActivity();
        if (act != null && act instanceof ConsultActivity) {
            ((ConsultActivity)act).showLoading(show);
        }
    }

    /**
     * Queries on the calling thread; used by the feed-updated listener so changes show up at once.
     */
    private void loadDataSync () {
        showCards(mFeedViewmodel.getAll());
    }

    /**
     * A missing adapter counts as empty, so the empty view shows until data arrives.
     */
    private void checkEmptyAdapter () {
        if (mAdapter != null)
            showEmptyView(mAdapter.getCount() == 0);
        else
            showEmptyView(true);
    }

    private void showCards(IObservableCollection<DbCard> source) {
        //only set the binded view adapter when first needed - recycle views once set!
        if (mAdapter == null) {
            // Layout resource 0 is passed because each row's layout comes from getLayoutId, which
            // asks the card for its own layout.
            mAdapter = new SwipeableBindableAdapter<DbCard>(getContext(), 0, source) {
                @Override
                public Integer getLayoutId(@Nullable DbCard model) {
                    return model.getCardLayout();
                }
            };
            mAnimatedAdapter = new AnimatedFeedAdapter(mAdapter);
            // The animation wrapper is given the list so it can run its row-entry animations
            // against it.
            mAnimatedAdapter.setAbsListView(mLstCards);

            mLstCards.setAdapter(mAnimatedAdapter);
        } else {
            // The previous cursor-backed collection is closed before being replaced, because each
            // getAll opens a new cursor.
            if (mAdapter.getCollection() instanceof CursorCollection)
                ((CursorCollection) mAdapter.getCollection()).close();
            mAdapter.setCollection(source);
        }
        ServiceProvider.get(LoggingService.class).log(this, "Refreshing feed");
        mAdapter.notifyDataSetChanged();
        checkEmptyAdapter();
    }


    /**
     * The list and the empty view are mutually exclusive: exactly one is VISIBLE and the other
     * GONE.
     */
    private void showEmptyView(Boolean empty) {
        if (empty) {
            mFeedEmpty.setVisibility(VISIBLE);
            mLstCards.setVisibility(GONE);
        } else {
            mFeedEmpty.setVisibility(GONE);
            mLstCards.setVisibility(VISIBLE);
        }
    }

    private Activity getActivity() {
        Context ctx = getContext();
        return ctx instanceof Activity ? (Activity) ctx : null;
    }

    /**
     * Reloads only if an adapter already exists. This covers reattachment, where
     * onDetachedFromWindow closed the cursor. The first load comes from onFinishInflate instead.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFeedViewmodel.addPropertyChangeListener(FeedViewModel.KEY_FEED_UPDATED, mFeedUpdatedListener);
        if (mAdapter != null)
            loadDataAsync();
    }

    /**
     * Unsubscribes first, then closes the adapter's cursor. The adapter keeps the closed
     * collection until the next load replaces it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mFeedViewmodel.removePropertyChangeListener(FeedViewModel.KEY_FEED_UPDATED, mFeedUpdatedListener);
        if (mAdapter != null && mAdapter.getCollection() instanceof CursorCollection)
            ((CursorCollection) mAdapter.getCollection()).close();
    }

    @NonNull
    public ListView getListView () {
        return mLstCards;
    }
}
