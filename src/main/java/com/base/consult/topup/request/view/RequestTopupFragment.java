/*
 * Screen where the user picks a top-up amount, types a message and sends a top-up request. Dagger
 * fills mRouteManager in onAttach and the presenter is built in onCreate. Each time the view is
 * created, it is inflated, bound with ButterKnife and attached to the presenter. onDestroyView
 * detaches it again, so the presenter reaches the fragment only while views exist. The presenter
 * pushes options through showOptions and failures through onUnknownError. onSend reads the chosen
 * amount and message, logs an analytics event and forwards both to the presenter.
 */
package com.base.consult.topup.request.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.TopUpModule;
import com.base.consult.module.data.TopupOther;
import com.base.consult.navigation.RouteManager;
import com.base.consult.topup.request.presenter.RequestTopupPresenter;
import com.base.consult.user.UserTopupAmount;

import javax.inject.Inject;

public class RequestTopupFragment extends ConsultFragment implements RequestTopupPresenter.TopupView {

    private RequestTopupPresenter mPresenter;

    @Inject
    protected RouteManager mRouteManager;

    @InjectView(R.id.topup_view_amountpicker)
    AmountPickerView mTopupOtherHeaderView;

    @InjectView(R.id.progress_bar)
    View progressBar;

    @InjectView(R.id.txt_message)
    EditText txtMessage;

    public static RequestTopupFragment getInstance(Uri uri) {
        RequestTopupFragment output = new RequestTopupFragment();
        // The uri is stored on the instance before the fragment is added.
        output.setUri(uri);
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One presenter per fragment instance; it outlives view recreation and is only attached
        // and detached per view.
        mPresenter = new RequestTopupPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Running injection at attach time means mRouteManager is set before onCreate and
        // onCreateView.
        ApplicationController.from(context).inject(this);
    }

    @Override
    public void showLoading(boolean show) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so hiding it does not
        // shift other views.
        progressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_topup_request, container, false);

        // Must precede setListeners and attachView, because both use the bound views, which are
        // null until this call.
        ButterKnife.inject(this, v);

        setListeners();

        // Attached last so presenter callbacks such as showOptions find every view already bound.
        mPresenter.attachView(this);
        return v;
    }

    private void setListeners() {
        mTopupOtherHeaderView.setAmountSelectedListener(new AmountPickerView.AmountSelectedListener() {
            @Override
            public void onAmountSelected(float amount) {
            }

            @Override
            public void onAmountSelected(UserTopupAmount amount) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detaching before super stops the presenter from calling into views that are being torn
        // down.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @NonNull
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return TopUpModule.class;
    }

    @Override
    public boolean onBackPressed() {
        // The amount picker gets the first chance to consume back; the default handling runs only
        // when it returns false.
        return mTopupOtherHeaderView.onBackPressed() || super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceProvider.get(AnalyticsService.class).trackScreen("topup/request");
    }

    @Nullable
    @Override
    public String getTitle(@NonNull Activity act) {
        return act.getString(R.string.topup_request_title);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the spinner on leaving, so the screen does not return with a stale loading state.
        showLoading(false);
    }

    @Override
    public void onUnknownError() {
        ConsultActivity act = getConsultActivity();
        // Skips the reaction when no ConsultActivity host is reachable or the fragment is not
        // visible, for example when the error arrives after the user left.
        if (act == null || !isVisible()) {
            return;
        }
        // Shows the error, leaves this screen and clears the activity-level spinner.
        act.showError(R.string.api_error_unknown);
        act.popBackStack();
        act.showLoading(false);
    }

    @Override
    public void showOptions(@NonNull TopupOther options) {
        mTopupOtherHeaderView.bind(options);
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @OnClick(R.id.btn_send)
    public void onSend() {
        String message = txtMessage.getText().toString();

        UserTopupAmount amount = mTopupOtherHeaderView.getSelectedValue();
        // With no amount selected nothing happens: no analytics event and no request.
        if(amount!=null) {
            // A fixed amount of 10 is logged with label "10 euro" and value 10; a variable amount
            // is logged as "custom value" with its amount as the value.
            if (amount.getType() == UserTopupAmount.Type.FIXED) {
                ServiceProvider.get(AnalyticsService.class).trackEvent(
                        "topup",
                        "requested",
                        amount.getAmount() + " euro",
                        amount.getAmount());
            } else {
                ServiceProvider.get(AnalyticsService.class).trackEvent(
                        "topup",
                        "requested",
                        "custom value",
                        amount.getAmount());
            }
            mPresenter.onSend(amount, message);
        }
    }

}
