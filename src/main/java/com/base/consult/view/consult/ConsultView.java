/*
 * Shows the consult screen: a user header, a usage gauge and a reorderable list of consult cards
 * with a footer of notes, driven by ConsultViewModel. init injects the view models, loads the
 * user's consult and its card order, and builds two change listeners. onFinishInflate binds the
 * child views, builds the adapter and runs the first refresh, while window attach and detach
 * register and unregister the listeners. Card edits go through SortableConsultCards, whose output
 * feeds the adapter and is saved back through the view model. The host switches the contextual
 * action bar (CAB) mode through onCABStarted and onCABFinished, which collapse or expand the
 * cards, swap the footer and toggle the restore button.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.adapters.MovableBindableRecyclerViewAdapter;
import com.obravia.android.collections.observable.ArrayListObservable;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.Consult.ConsultFooter;
import com.base.consult.data.Consult.SortableConsultCards;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.user.UserViewModel;
import com.nineoldandroids.animation.ObjectAnimator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ConsultView
 * Holds the user view, the usage gauge and the list of consult cards.
 */
public class ConsultView extends LinearLayout{
    private static final String TAG = "base_consult_view";

    @Inject
    protected ConsultViewModel mConsultViewmodel;

    @Inject
    protected DataGuardViewmodel mDataGuardViewmodel;

    @Inject
    protected UserViewModel mUserViewModel;

    /**
     * Filled by ButterKnife in onFinishInflate, like the other view fields below; they are null
     * before that and after a reset.
     */
    @InjectView(R.id.lst_consult_cards)

    RecyclerView mLstConsultCards;

    @InjectView(R.id.consult_user)
    ConsultUserView mConsultUserView;

    @InjectView(R.id.consult_usage)
    ConsultUsageGaugeView mConsultUsage;

    @InjectView(R.id.consult_header)
    RelativeLayout mConsultHeader;

    @InjectView(R.id.consult_fade_bot)
    ImageView mConsultFadeBot;

    @InjectView(R.id.consult_fade_top)
    ImageView mConsultFadeTop;

    @InjectView(R.id.btn_consult_restore)
    Button mBtnConsultRestore;

    /**
     * Holds the card order; its output is the list handed to the adapter, and onFinishInflate
     * reads it, so init must have run before inflation finishes.
     */
    private SortableConsultCards mSortableConsultCards;
    /**
     * The consult looked up once in init and reused for every card, footer and save call.
     */
    private Consult mUserConsult;

    private ConsultCardAdapter mAdapter;
    /**
     * Created lazily by updateFooter; it stays null until the first refresh in onFinishInflate, so
     * the adapter is built with no footer.
     */
    private ConsultFooterView mFooter;

    private PropertyChangeListener mUserInfoUpdatedListener;
    private PropertyChangeListener mConsultCardsUpdatedListener;
    /**
     * True between onCABStarted and onCABFinished; while it is set, card updates from the view
     * model are ignored and reloaded cards are kept minimised.
     */
    private boolean mIsInCAB = false;

    /**
     * Constructor without initialization.
     *
     * @param context
     */
    public ConsultView(Context context) {
        // Unlike the other constructors this one skips init, so the view models and the card order
        // stay unset.
        super(context);
    }

    /**
     * Constructor to inject view.
     *
     * @param context
     * @param attrs
     */
    public ConsultView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //load up resource here
        init();
    }

    /**
     * Constructor to inject view.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ConsultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //load up resource here
        init();
    }

    /**
     * Injects dependencies, loads the user's consult and creates the update listeners.
     */
    public void init() {
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
        // Looks up the consult through the view model and seeds SortableConsultCards with that
        // consult's stored cards.
        mUserConsult = mConsultViewmodel.getConsultForUserMsisdn("");
        mSortableConsultCards = new SortableConsultCards();
        mSortableConsultCards.setmOldCards(mConsultViewmodel.getConsultCardsForConsult(mUserConsult));
        mUserInfoUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // getHandler returns null while the view is not attached to a window, so an update
                // arriving then is dropped rather than run; posting moves the work onto the UI
                // thread.
                Handler handler = getHandler();
                if (handler != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateUserInfo();
                        }
                    });
            }
        };

        mConsultCardsUpdatedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // While in CAB mode, card updates are skipped entirely and are not replayed when
                // CAB ends.
                if(!mIsInCAB) {
                    Handler handler = getHandler();
                    if (handler != null)
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onConsultCardsUpdated();
                            }
                        });
                }
            }
        };
    }

    /**
     * Adds the drag listener to the cards and the click listener to the restore button.
     */
    private void loadListener() {

        /**
         *  ItemDragListener Listener
         *
         *  1. Collects the adapter's items in reverse order.
         *  2. Feeds them to SortableConsultCards.
         *  3. Persists the resulting order in the db.
         */
        mAdapter.setItemDraglistener(new MovableBindableRecyclerViewAdapter.ItemDragListener<ConsultCard>() {
            @Override
            public void onItemDragged(ConsultCard element, int posFrom, int posTo) {
                ServiceProvider.get(AnalyticsService.class).trackEvent("consult", "edit", "reorder");
                // Copies the adapter's items from last to first: for an adapter holding [A, B, C],
                // the list given to onMoveItem is [C, B, A]. The resulting output is then written
                // to the database for the user's consult.
                ArrayList<ConsultCard> mSortedItems = new ArrayList<>(mAdapter.getCollection().size());
                for (int i = mAdapter.getCollection().size() - 1; i >= 0; i--) {
                    mSortedItems.add(mAdapter.getCollection().getItem(i));
                }
                mSortableConsultCards.onMoveItem(mSortedItems);
                mConsultViewmodel.saveCurrentConsultCardsToDb(mUserConsult, mSortableConsultCards.getOutput());
            }
        });

        /**
         *  onClick listener for mBtnConsultRestore.
         *  1. Restores the card priorities for the consult.
         *  2. Reloads the cards into the adapter.
         */
        mBtnConsultRestore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                ServiceProvider.get(AnalyticsService.class).trackEvent("consult", "edit", "restore");
                // Priorities are restored in storage first and then reread, so the adapter shows
                // the restored order; the adapter gets a new observable list built from the
                // output.
                mConsultViewmodel.restorePriorityForConsult(mUserConsult);
                mSortableConsultCards.setmOldCards(mConsultViewmodel.getConsultCardsForConsult(mUserConsult));
                mAdapter.setCollection(new ArrayListObservable<ConsultCard>(mSortableConsultCards.getOutput()));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Starts the Contextual Action Bar of the feed fragment, if it is present.
     * Always returns false.
     */
    private boolean tryStartCab() {
        try {
            // Any failure here, such as a context that is not a ConsultActivity, is swallowed
            // silently.
            FeedFragment feedFragment = ((FeedFragment) ((ConsultActivity) getContext()).getSupportFragmentManager().findFragmentByTag(FeedFragment.class.getSimpleName()));

            if(feedFragment!=null) {
                setHapticFeedbackEnabled(true);
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                feedFragment.startCAB();
            }
        } catch (Exception e) { }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        // mFooter is still null here, so the adapter starts without a footer; updateUserInfo below
        // creates it through updateFooter.
        mAdapter = new ConsultCardAdapter(getContext(), R.layout.consult_card, new ArrayListObservable<ConsultCard>(mSortableConsultCards.getOutput()), mLstConsultCards, mFooter);

        mLstConsultCards.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mLstConsultCards.setAdapter(mAdapter);

        // The listeners need mAdapter and the bound restore button, so they are attached only
        // after both exist.
        loadListener();
        updateUserInfo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each window attachment and removed in onDetachedFromWindow, so a detached
        // view stops receiving view model events.
        mConsultViewmodel.addPropertyChangeListener("userInfoUpdated", mUserInfoUpdatedListener);
        mConsultViewmodel.addPropertyChangeListener("userCardsUpdated", mConsultCardsUpdatedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mConsultViewmodel.removePropertyChangeListener("userInfoUpdated", mUserInfoUpdatedListener);
        mConsultViewmodel.removePropertyChangeListener("userCardsUpdated", mConsultCardsUpdatedListener);
    }

    /**
     * Updates user cards and info in the background.
     * Reloads the cards and the footer.
     */
    private void updateUserInfo() {
        // Starts the asynchronous refresh of the cards and the user info, then immediately reloads
        // the cards and the footer from the current data.
        mConsultViewmodel.updateConsultCardsAsync(null, mUserConsult.getUserMsisdn());
        mUserViewModel.updateUserInfo(null);
        reloadConsultCards();
    }

    /**
     * Creates the footer if needed and refreshes its notes.
     */
    private void updateFooter() {
        // The first call creates the footer and attaches it to the adapter; later calls only
        // refresh its notes. Either way the adapter is notified.
        if(mFooter == null) {
            mFooter = getConsultFooter();
            mAdapter.setFooterView(mFooter);
            mFooter.setFooterNotes(mConsultViewmodel.getFooterNotesForConsult(mUserConsult));
        } else {
            mFooter.setFooterNotes(mConsultViewmodel.getFooterNotesForConsult(mUserConsult));
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the cards minimised while in CAB and refreshes the footer.
     */
    private void reloadConsultCards() {
        // The null check guards the loop; outside CAB the cards keep their own minimised state.
        if (mIsInCAB && mAdapter.getCollection() != null) {
            for(int i=0; i<mAdapter.getCollection().size(); i++) {
                ((ConsultCard)mAdapter.getCollection().getItem(i)).setIsMinised(true);
            }
        }
        updateFooter();
    }

    private void onConsultCardsUpdated() {
        ServiceProvider.get(LoggingService.class).log(TAG, "Updating consult list");
        // Incoming data goes through resetCards rather than setmOldCards, and the adapter gets a
        // new observable list built from the resulting output.
        mSortableConsultCards.resetCards(mConsultViewmodel.getConsultCardsForConsult(mUserConsult));
        mAdapter.setCollection(new ArrayListObservable<ConsultCard>(mSortableConsultCards.getOutput()));
        reloadConsultCards();
    }

    public ObjectAnimator getArrowAnimator(boolean dir) {
        return this.mConsultUserView.getArrowAnimator(dir);
    }

    /**
     * Returns footer notes item view.
     */
    private ConsultFooterView getConsultFooter() {
        List<ConsultFooter> footerNotes = mConsultViewmodel.getFooterNotesForConsult(mUserConsult);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against the card list for its layout parameters but not attached to it; the
        // adapter places it as the footer.
        ConsultFooterView footer = (ConsultFooterView) inflater.inflate(R.layout.consult_footer, mLstConsultCards, false);

        // Notes are set here only when the list is non-empty; updateFooter sets them again
        // regardless.
        if (footerNotes != null && footerNotes.size() > 0) {
            footer.setFooterNotes(footerNotes);
        }
        return footer;
    }

    public void minimizeCards() {
        for(int i=0; i<mAdapter.getCollection().size(); i++) {
            ((ConsultCard)mAdapter.getCollection().getItem(i)).setIsMinised(true);
        }

        mAdapter.notifyDataSetChanged();
        // updateFooter runs before the footer is hidden, so mFooter exists by the time
        // setFooterVisibility dereferences it.
        updateFooter();
        setFooterVisibility(false);
        mConsultFadeBot.setVisibility(View.VISIBLE);
        ViewCompat.setAlpha(mConsultFadeTop, 1);
    }

    public void maximizeCards() {
        for(int i=0; i<mAdapter.getCollection().size(); i++) {
            ((ConsultCard)mAdapter.getCollection().getItem(i)).setIsMinised(false);
        }

        mAdapter.notifyDataSetChanged();
        // Relies on mFooter already existing, which holds after the refresh in onFinishInflate.
        setFooterVisibility(true);
        mConsultFadeBot.setVisibility(View.GONE);
    }

    public void onCABStarted() {
        // The footer is removed from the adapter before the flag is set and the cards are
        // collapsed; minimizeCards then hides the footer as well.
        mAdapter.setFooterView(null);
        mAdapter.notifyDataSetChanged();
        mIsInCAB = true;
        minimizeCards();
        mBtnConsultRestore.setVisibility(View.VISIBLE);
    }

    public void onCABFinished() {
        // Clearing the flag first lets later card updates through; maximizeCards makes the footer
        // visible before it is re-attached to the adapter.
        mIsInCAB = false;
        maximizeCards();
        mBtnConsultRestore.setVisibility(View.GONE);
        mAdapter.setFooterView(mFooter);
        mAdapter.notifyDataSetChanged();
    }

    private void setFooterVisibility(boolean visible) {
        mFooter.setVisibility(visible? VISIBLE: GONE);
    }

    public RelativeLayout getConsultHeader() {
        return mConsultHeader;
    }

    /**
     * Reports the usage gauge's current state; the gauge is bound by ButterKnife, so this needs
     * onFinishInflate to have run.
     */
    public ConsultUsageGaugeView.UsageView getState() {
        return mConsultUsage.getState();
    }


}
