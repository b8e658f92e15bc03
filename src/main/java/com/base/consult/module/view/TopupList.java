/*
 * A ListView of top-ups, topped by feature-flagged header cards and followed by a footer. The
 * attribute constructors inject dependencies, fetch the TopUpModule and create a change listener.
 * onFinishInflate adds headers and the footer, installs a three-item-limited adapter and loads
 * data. While the view is attached, "topupsUpdated" events from the view model call refreshData.
 * That method requests contacts permission and then, granted or not, fills the adapter with the
 * history or with an empty collection and shows or hides the list header and footer.
 */
package com.base.consult.module.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obravia.android.collections.observable.CursorCollection;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.user.User;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.TopUpModule;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.util.LimitBindableViewAdapter;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.topup.request.view.RequestTopupSectionCard;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.PermissionUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

import rx.Subscriber;

/**
 * View that contains: Header (nullable), Content (of topups),  and footer
 */
public class TopupList extends ListView {
    @Inject
    protected ModuleManager mModuleManager;

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected UserViewModel mUserViewmodel;

    @Inject
    protected RouteManager mRouteManager;

    private TopupOverViewCardView   mTopupOverViewCardHeader;
    @Nullable
    private View                    mFooter;
    @Nullable
    private View                    mListHeader;
    @Nullable
    private TopupSelectOtherHeader  mTopupOtherHeader;
    @Nullable
    private TopupHeader             mTopupPayHeader;
    private RequestTopupSectionCard mRequestTopupSectionCard;
    private View                    mTopupPostPaidHeader;

    private LimitBindableViewAdapter<TopUp> mTopUpAdapter;
    private PropertyChangeListener          mTopupsChangedListener;
    private LayoutInflater                  mInflater;
    private TopUpModule                     mModule;

    public TopupList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopupList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TopupList(Context context) {
        super(context);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        mInflater = LayoutInflater.from(getContext());
        loadData();
        loadListener();
    }

    /**
     * Injection must come first: mModuleManager is null until application.inject fills it.
     */
    private void init() {
        ApplicationController application = (ApplicationController) getContext().getApplicationContext();
        application.inject(this);

        // The cast relies on ModuleManager returning a TopUpModule for this class key.
        mModule = (TopUpModule) mModuleManager.getModuleForType(TopUpModule.class);

        mTopupsChangedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                refreshData();
            }
        };

    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is null when the Context-only constructor was used, because init is skipped
        // there, so nothing is registered.
        if (mTopupsChangedListener != null) {
            // While attached, every "topupsUpdated" change from the view model reloads the list through refreshData().
            mTopUpViewmodel.addPropertyChangeListener("topupsUpdated", mTopupsChangedListener);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach mirrors the attach step, so a detached list no longer reloads on
        // view-model changes.
        if (mTopupsChangedListener != null) {
            mTopUpViewmodel.removePropertyChangeListener("topupsUpdated", mTopupsChangedListener);
        }
    }

    private void loadData() {

        // Headers and footer are added before setAdapter; before API 19, ListView accepts them
        // only before an adapter is set.
        updateHeader();

        addFooter();

        mTopUpAdapter = new LimitBindableViewAdapter<>(getContext(), 3, R.layout.topup_listitem_more, R.layout.topup_listitem);
        setAdapter(mTopUpAdapter);

        refreshData();
    }

    private void loadListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions include header rows, so the header count is subtracted. With
                // three headers, position 3 maps to adapter item 0.
                TopUp topup = (TopUp) mTopUpAdapter.getItem(position - getHeaderViewsCount());
                if (topup != null) {
                    if (getContext() instanceof ConsultActivity)
                    {
                        ConsultActivity base = (ConsultActivity) getContext();
                    }
                }
            }
        });
    }

    private void updateHeader() {
        User user = mUserViewmodel.getUser();
        boolean isPrepaid = false;
        // Any failure reading the contract type, such as a null user, is treated as not prepaid.
        try {
            isPrepaid = user.getContractType() == User.ContractType.PREPAID;
        } catch (Exception e)
        {
            isPrepaid = false;
        }
        // The pay header is created and added once; if it already exists, it is refreshed rather
        // than added a second time.
        if (mModule.checkBoolFlag("myself") && isPrepaid) {
            if (mTopupPayHeader == null)
            {
                mTopupPayHeader = (TopupHeader) mInflater.inflate(R.layout.topup_header, this, false);
                addHeaderView(mTopupPayHeader);
            }
            else
            {
                mTopupPayHeader.refreshData();
            }
        }

        // Each null check keeps a header from being added twice when this runs again.
        if (mModule.checkBoolFlag("thirdparty") && mTopupOtherHeader == null)
        {
            mTopupOtherHeader = (TopupSelectOtherHeader) mInflater.inflate(R.layout.topup_other_header, this, false);
            addHeaderView(mTopupOtherHeader);
        }

        if (mModule.checkBoolFlag("request") && isPrepaid && mRequestTopupSectionCard == null)
        {
            mRequestTopupSectionCard = (RequestTopupSectionCard) mInflater.inflate(R.layout.topup_sectioncard_request, this, false);
            addHeaderView(mRequestTopupSectionCard);
        }

        // The stats card also needs view-model data at the time this runs; refreshData never calls
        // updateHeader, so the card is not added later.
        if (mModule.checkBoolFlag("stats") && mTopupOverViewCardHeader == null && mTopUpViewmodel.hasData())
        {
            mTopupOverViewCardHeader = (TopupOverViewCardView) mInflater.inflate(R.layout.card_topup_overview, this, false);
            addHeaderView(mTopupOverViewCardHeader);
        }

        // Added last, so the list header sits directly above the top-up rows.
        if (mListHeader == null) {
            mListHeader = mInflater.inflate(R.layout.topup_list_header, this, false);
            addHeaderView(mListHeader);
        }
    }

    private void addFooter() {
        mFooter = mInflater.inflate(R.layout.topup_footer, this, false);

        addFooterView(mFooter);
    }

    private void refreshData()
    {
        // Each refresh starts a new permission request, and the list is only repopulated from
        // onNext.
        RxPermissions.getInstance(getContext()).request(Manifest.permission.READ_CONTACTS).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean accepted) {
                ServiceProvider.get(AnalyticsService.class).trackEvent("permissions", "contacts", accepted ? "granted" : "denied");
                if (!accepted)
                {
                    // A denial shows a dialog, but the list is still filled below.
                    showContactPermissionRequired();
                }
                if (mModule.checkBoolFlag("history")) {
                    mTopUpAdapter.setCollection(mTopUpViewmodel.getTopups());
                }
                else
                {
                    // With the "history" flag off, the adapter gets an empty collection, so
                    // checkEmpty hides the list header and footer.
                    mTopUpAdapter.setCollection(new CursorCollection(null, null));
                }
                mTopUpAdapter.notifyDataSetChanged();
                checkEmpty();
            }
        });

    }

    private void showContactPermissionRequired() {
        PermissionUtil.generatePermissionDialog(getContext(), R.string.permission_required_contact).show();
    }

    public Boolean onBackPressed() {
        // Returns false when no pay header exists; otherwise the header decides whether it handled
        // the back press.
        return mTopupPayHeader != null ? mTopupPayHeader.onBackPressed() : false;
    }

    private void checkEmpty() {
        // Zero items, or no adapter yet, hides both the list header and the footer; any other
        // count shows them.
        if (mTopUpAdapter == null || mTopUpAdapter.getCount() <= 0) {
            mListHeader.setVisibility(GONE);
            mFooter.setVisibility(GONE);
        } else {
            mListHeader.setVisibility(VISIBLE);
            mFooter.setVisibility(VISIBLE);
        }

    }
}
