/*
 * A flippable card whose front is a grid of top-up amount cells and whose back is a custom-amount
 * view. bind stores the TopupOther, requests contact permission to show the owner's photo and
 * name, shows the formatted number and brand, and rebuilds the grid with the amount closest to the
 * last top-up marked preferred. Tapping a variable cell flips to the back, and tapping a fixed
 * cell notifies the listener and marks that cell preferred. getSelectedValue reads the back when
 * flipped and the preferred cell otherwise. onFinishInflate must run before bind, because bind
 * relies on the grid and back views it looks up.
 */
package com.base.consult.topup.request.view;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.contacts.PhoneNumber;
import com.obravia.android.contacts.lookup.ContactManager;
import com.obravia.android.contacts.lookup.model.LookupResult;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.widget.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.data.TopupOther;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.view.TopUpAmountGridCellView;
import com.base.consult.module.view.TopupHeaderVariableView;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.BrandUtils;
import com.base.consult.utils.PhoneNumberFormatter;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.cards.general.Grid.CoasterBottomGrid;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Is used to show all possible top-up amounts. Can be flipped to show a custom amount picker
 */

public class AmountPickerView extends FlipableCard implements IBindableView<TopupOther> {

	/**
	 * The float overload carries custom amounts from the back view, and the UserTopupAmount
	 * overload carries amounts tapped in the grid.
	 */
	public interface AmountSelectedListener {

		void onAmountSelected(float amount);

		void onAmountSelected(UserTopupAmount amount);
	}

	@Inject
	protected TopUpViewmodel mTopUpViewmodel;

	@Inject
	protected PaymentManager mPaymentManager;

	@Inject
	protected RouteManager mRouteManager;

	/**
	 * These four views are optional, so every setter below checks them for null before use.
	 */
	@InjectView(R.id.img_contact) @Nullable @Optional
	ImageView mImgContact;

	@InjectView(R.id.txt_name) @Nullable @Optional
	ObraviaTextView mTxtName;

	@InjectView(R.id.txt_number) @Nullable @Optional
	ObraviaTextView mTxtNumber;

	@InjectView(R.id.img_brand) @Nullable @Optional
	ImageView mImgBrand;

	/**
	 * The three required views below make ButterKnife throw IllegalStateException when the layout
	 * does not contain them.
	 */
	@InjectView(R.id.front)
	CoasterBottomGrid mFront;

	@InjectView(R.id.back)
	TopupHeaderVariableView mBack;

	@InjectView(R.id.flip_container)
	FrameLayout mFlipContainer;

	/**
	 * Stored in bind and read by loadContact to format the msisdn.
	 */
	private TopupOther mModel;
	/**
	 * Set only in init and used by fillInAmounts to inflate the grid cells.
	 */
	private LayoutInflater mInflater;
	private AmountSelectedListener mAmountSelectedListener;

	public AmountPickerView(Context context) {
		super(context);
	}

	public AmountPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AmountPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Creates the inflater and asks the application to inject the fields; markPreferred needs
	 * mTopUpViewmodel from this step.
	 */
	private void init() {
		mInflater = LayoutInflater.from(getContext());

		// inject class
		((ApplicationController) getContext().getApplicationContext()).inject(this);
	}

	/**
	 * The views must be looked up first, because loadListeners dereferences mBack.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// inject view
		ButterKnife.inject(this);

		// load listeners
		loadListeners();
	}

	private void loadListeners() {
		// The back view reports an int, which is forwarded through the float overload.
		mBack.setAmountSelectedListener(new TopupHeaderVariableView.AmountSelectedListener() {
			@Override
			public void onAmountSelected(int amount) {
				fireAmountSelected(amount);
			}
		});
	}

	@Override
	public View getFront() {
		return mFront;
	}

	@Override
	public View getBack() {
		return mBack;
	}

	/**
	 * The permission answer may arrive after fillInAmounts has already run, so the contact fields
	 * can fill in later than the grid.
	 */
	@Override
	public void bind(@NonNull final TopupOther model) {
		// save it
		mModel = model;

		// check permissions
		RxPermissions.getInstance(getContext())
				.request(Manifest.permission.READ_CONTACTS)
				.subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {

					}

					// Errors are ignored, so the contact image, name, number and brand stay as
					// they were if the permission request fails.
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Boolean allowed) {
						// Every permission answer is tracked before it is acted on.
						ServiceProvider.get(AnalyticsService.class).trackEvent("permissions", "contacts", allowed ? "granted" : "denied");

						// do we have permissions?
						if (allowed) {
							// fetch the contact
							LookupResult contactLookup = ContactManager.getInstance(getContext()).getContactForPhoneNumber(
									PhoneNumberFormatter.getInstance().getNationalNumber(model.msisdn));

							// load it
							loadContact(contactLookup, model.brand);

						} else {
							// no? let's just not fill it in then..
							loadContact(null, model.brand);
						}
					}
				});

		// fill in amounts
		fillInAmounts(model.amounts);
	}

	private void setContactImage(@Nullable Uri uri) {
		if (mImgContact != null)
			mImgContact.setImageURI(uri);
	}

	private void setContactNumber(@Nullable String number) {
		if (mTxtNumber != null)
			mTxtNumber.setTextCompat(number == null ? "" : number);
	}

	private void setContactName(@Nullable String name) {
		if (mTxtName != null)
			mTxtName.setText(name == null ? "" : name, ObraviaTextView.BehaviorOnEmpty.GONE);
	}

	/**
	 * Any negative id hides the brand image; loadContact passes -1 when no brand is known.
	 */
	private void setBrand(int resourceId) {
		if (mImgBrand != null) {
			if (resourceId < 0)
				mImgBrand.setVisibility(GONE);
			else {
				mImgBrand.setImageResource(resourceId);
				mImgBrand.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * A null lookup result clears the photo and name. The number is only written when the saved
	 * model has a non-empty msisdn; otherwise the previous text stays.
	 */
	private void loadContact(@Nullable LookupResult result, @Nullable String brand) {
		// do we have results?
		if (result != null) {
			setContactImage(result.getContactThumbUri());
			setContactName(result.getUserName());

		} else {
			setContactImage(null);
			setContactName(""); // will be gone then

		}

		// fill in number
		if (mModel != null && !TextUtils.isEmpty(mModel.msisdn))
			setContactNumber(new PhoneNumber(mModel.msisdn, -1, "").getFormattedNumber());

		// fill in brand
		if (brand != null) {
			final int brandResourceId = BrandUtils.getBrandImage(brand);
			setBrand(brandResourceId);

		} else {
			setBrand(-1);
		}
	}

	/**
	 * Flags are cleared and then recomputed before any cell is bound, so each cell is bound with
	 * its final preferred state, and at most one amount carries it.
	 */
	private void fillInAmounts(UserTopupAmount[] amounts) {
		// reset all possible
		resetPreferred(amounts);

		// get from last known
		markPreferred(amounts);

		// build grid
		List<CoasterGridCell> views = new ArrayList<>(amounts.length);

		// loop
		for (final UserTopupAmount amount : amounts) {
			// build view
			TopUpAmountGridCellView view = (TopUpAmountGridCellView) mInflater.inflate(R.layout.topup_amount_table_cell, null);
			// The cell is inflated without a parent and added to the grid only by mFront.bind
			// below.
			view.bind(amount);

			// add to views
			views.add(view);

			// set listener
			view.setOnClickListener(new OnClickListener() {
				// A variable amount opens the back bound to that amount and fires nothing yet. A
				// fixed amount is tracked, sent to the listener and highlighted in the grid.
				@Override
				public void onClick(View view) {
					// is it possible to flip?
					if (amount.getType() == UserTopupAmount.Type.VARIABLE) {
						// flip
						mBack.bind(amount);
						flip(mFlipContainer);

					} else {
						// track event
						ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "requested", amount.getAmount() + " euro", amount.getAmount());

						// fire amount selected
						fireAmountSelected(amount);

						// mark it as preferred one
						mFront.setPreferred((TopUpAmountGridCellView) view);

					}
				}
			});
		}

		// bind to grid
		mFront.bind(views);
	}

	/**
	 * Clears any flag left on these objects, so only the match chosen by markPreferred remains.
	 */
	private void resetPreferred(UserTopupAmount[] amounts) {
		for (UserTopupAmount amount : amounts)
			amount.setIsPreferred(false);
	}

	/**
	 * When there is no last top-up, no amount is marked preferred and getSelectedValue returns
	 * null until the user taps a cell.
	 */
	private void markPreferred(UserTopupAmount[] amounts) {
		// do we have amounts
		if (amounts != null && amounts.length > 0) {
			// fetch top up
			TopUp topUp = mTopUpViewmodel.getLastTopUp();

			if (topUp != null) {
				// fetch best amount based on last top up
				int closestIndex = getIndexClosestBy(amounts, topUp.getAmount());

				// set it as preferred
				amounts[closestIndex].setIsPreferred(true);
			}
		}
	}

	/**
	 * When flipped, it returns the back view's model and records an analytics event on every call.
	 * Otherwise it returns the preferred cell's model, or null if none is set.
	 */
	@Nullable
	public UserTopupAmount getSelectedValue() {
		// is it selected?
		if (isFlipped()) {
			final UserTopupAmount model = mBack.getModel();

			// track it
			ServiceProvider.get(AnalyticsService.class).trackEvent("topup", "requested", "custom value", model.getAmount());

			// return it
			return model;
		}

		// no? then search across list
		TopUpAmountGridCellView preferredCell = mFront.getPreferred();
		if (preferredCell == null)
			return null;

		// return it
		return preferredCell.getModel();
	}

	/**
	 * Linear scan for the smallest absolute difference; it needs at least one amount. Example:
	 * amounts 5, 10, 15 with target 12 give distances 7, 2, 3, so the result is 1.
	 */
	private int getIndexClosestBy(UserTopupAmount[] amounts, Float targetValue) {
		Float distance = Math.abs(amounts[0].getAmount() - targetValue);
		int outputIndex = 0;

		for (int i = 1; i < amounts.length; i++) {
			Float candidateDistance = Math.abs(amounts[i].getAmount() - targetValue);

			// The strict comparison keeps the earlier index on a tie: amounts 5, 10 with target
			// 7.5 return 0.
			if (candidateDistance < distance) {
				outputIndex = i;
				distance = candidateDistance;
			}
		}

		return outputIndex;
	}

	/**
	 * Returns true when it consumed the press by flipping back to the grid, and false to let the
	 * caller handle it.
	 */
	@Override
	public boolean onBackPressed() {
		// is it flipped?
		if (isFlipped()) {
			// flip back
			flip(mFlipContainer);

			// return true
			return true;
		}

		// nope
		return false;
	}

	public void setAmountSelectedListener(AmountSelectedListener listener) {
		mAmountSelectedListener = listener;
	}

	/**
	 * With no listener set, the selection is dropped without notice.
	 */
	private void fireAmountSelected(float amount) {
		if (mAmountSelectedListener != null)
			mAmountSelectedListener.onAmountSelected(amount);
	}

	private void fireAmountSelected(UserTopupAmount amount) {
		if (mAmountSelectedListener != null)
			mAmountSelectedListener.onAmountSelected(amount);
	}

}
