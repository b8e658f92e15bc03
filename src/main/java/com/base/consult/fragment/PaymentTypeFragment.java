/*
 * Abstract fragment that lists the user's saved payment cards above a grid of payment types.
 * Choosing a card navigates with the card's alias, and choosing a type calls
 * onPaymentTypeSelected. Dagger fills the managers in onCreate and ButterKnife binds the views in
 * onCreateView; only after both does loadData build the two sections, so that order has to hold.
 * The card list first shows at most three entries, and the load-more button sets showAll and
 * rebuilds the list with every card.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.collections.observable.IObservableCollection;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.AbstractModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.payment.Card;
import com.base.consult.payment.PaymentAliasListItem;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;
import com.base.consult.view.payment.PaymentTypeCellView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public abstract class PaymentTypeFragment extends ConsultFragment implements OnPaymentSelectedListener {

    private final String KEY_PAYMENT = "payment";

    @Inject
    protected PaymentManager mPaymentManager;

    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.txt_title)
    ObraviaTextView txtTitle;

    @InjectView(R.id.lin_listitems)
    LinearLayout mLinListitems;

    @InjectView(R.id.btn_load_more)
    LinearLayout mBtnLoadMore;

    @InjectView(R.id.view_bottom_bg)
    View mViewBottomBg;

    @InjectView(R.id.lin_cards)
    LinearLayout mLinCards;

    @InjectView(R.id.grid_payment_types)
    CoasterBottomGrid mGridPaymentTypes;

    /**
     * Starts false, so at most INIT_MIN_ITEMS cards are listed. Only the load-more click sets it,
     * to true, and nothing in this class sets it back.
     */
    private boolean showAll = false;
    private static final int INIT_MIN_ITEMS = 3;

    /**
     * Reloaded from PaymentManager on each showPayments call, so a rebuild shows the current
     * cards.
     */
    private List<Card> mCards;

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injection below runs after super.onCreate and before onCreateView, so
        // mPaymentManager and mRouteManager are already set when loadData uses them.
        super.onCreate(savedInstanceState);

        ((ApplicationController) getActivity().getApplicationContext()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_payment_type, container, false);

        // Views must be bound before loadData, which writes into mLinListitems, mGridPaymentTypes
        // and txtTitle.
        ButterKnife.inject(this, v);

        loadData(inflater);

        return v;
    }

    /**
     * Builds both sections only while the fragment has an activity; each helper checks for the
     * activity again itself.
     */
    private void loadData(LayoutInflater inflater) {
        Activity act = getActivity();
        if (act != null) {
            showPayments();
            loadOtherPaymentOptions();
        }
    }

    private void showPayments() {

        Activity act = getActivity();
        if (act != null) {
            final LayoutInflater inflater = LayoutInflater.from(act);
            // Clearing the rows first lets the load-more click call this method again without
            // duplicating them.
            mLinListitems.removeAllViews();

            mCards = mPaymentManager.getMyPaymentCards();

            // With showAll false, the loop always runs three times and the size check below skips
            // missing indexes. For example, 2 cards give rows 0 and 1, and 5 cards give rows 0 to
            // 2 until showAll makes the bound 5.
            for (int i = 0; i < (showAll ? mCards.size() : INIT_MIN_ITEMS); i++) {

                if (i < mCards.size()) {

                    final Card card = mCards.get(i);

                    final PaymentAliasListItem listviewItem = (PaymentAliasListItem) inflater.inflate(R.layout.view_payment_type_listitem, mLinListitems, false);
                    mLinListitems.addView(listviewItem);

                    listviewItem.bind(card, i);
                    listviewItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The click sends only the alias of the card captured for this row.
                            onAliasSelected(card.getAlias());
                        }
                    });
                }
            }

            // With no cards, the card section, its background and the load-more button are hidden
            // and the general title is used. Otherwise the button appears only while cards are
            // held back: for example, 5 cards with showAll false show it, while 3 cards do not.
            if(mCards.size() == 0) {
                showLoadMoreButton(false);
                // This has to come after showLoadMoreButton(false), which makes the same
                // background visible.
                mViewBottomBg.setVisibility(View.GONE);
                mLinCards.setVisibility(View.GONE);

                txtTitle.setText(act.getString(R.string.payments_title_options));
            } else {
                mLinCards.setVisibility(View.VISIBLE);
                showLoadMoreButton(!showAll && mCards.size() > INIT_MIN_ITEMS);
                txtTitle.setText(act.getString(R.string.payments_title_other_options));
            }
        }
    }

    private void loadOtherPaymentOptions() {

        Activity act = getActivity();
        if (act != null) {

            final LayoutInflater inflater = LayoutInflater.from(act);

            IObservableCollection<PaymentType> types = mPaymentManager.getmPaymentTypes();

            List<CoasterGridCell> cells = new ArrayList<>(types.size());

            for(int i = 0; i < types.size(); i++) {

                final PaymentType type = types.getItem(i);
                // Inflated without a parent; the cells reach the grid all at once through bind
                // after the loop.
                PaymentTypeCellView view = (PaymentTypeCellView) inflater.inflate(R.layout.payment_type_cell, null, false);

                view.bind(type);

                cells.add(view);

                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onPaymentTypeSelected(type);
                    }
                });
            }

            // An empty type collection binds an empty list.
            mGridPaymentTypes.bind(cells);
        }
    }

    /**
     * Navigates to this fragment's Uri, adding the arguments type ALIAS and the chosen alias. It
     * does nothing when getUri or the activity returns null.
     */
    private void onAliasSelected(String alias) {
        final Uri uri = getUri();
        final ConsultActivity act = getConsultActivity();
        if (uri != null && act != null) {
            Uri navigationUri = UriBuilder.Builder(act.getApplicationContext())
                    .setUri(uri)
                    .setArguments("type", "ALIAS")
                    .setArguments("alias", alias)
                    .build();

            mRouteManager.navigate(act, navigationUri);
        }
    }

    /**
     * Showing the button hides the bottom background, and hiding it shows the background. A click
     * sets showAll and rebuilds the list, and that rebuild calls this method with false, so the
     * button goes away.
     */
    private void showLoadMoreButton(boolean show) {

        if(show) {
            mBtnLoadMore.setVisibility(View.VISIBLE);
            mViewBottomBg.setVisibility(View.GONE);

            mBtnLoadMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showAll = true;
                    showPayments();
                }
            });
        } else {
            mBtnLoadMore.setVisibility(View.GONE);
            mViewBottomBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.payments_title_options);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields once the view is gone, after the superclass has handled
        // destruction.
        ButterKnife.reset(this);
    }
}
