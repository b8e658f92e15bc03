/*
 * Lists device contacts that have a phone number, sorted by display name and narrowed by the
 * search box text, and hands a chosen number to the subclass through onNumberSelected. onCreate
 * turns on the options menu and runs dependency injection, and onCreateView binds the list, its
 * adapter and the click handler. onStart and every search text change call refreshResults, which
 * requests READ_CONTACTS, records the result in analytics, and then either reloads the adapter or
 * shows a permission dialog. Tapping a contact with several numbers opens a picker dialog;
 * otherwise its first number is formatted and delivered directly.
 */
package com.base.consult.contactpicker;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.bindable.adapters.BindableViewAdapter;
import com.obravia.android.collections.observable.ObservableCollection;
import com.obravia.android.contacts.PhoneNumber;
import com.obravia.android.contacts.lookup.ContactManager;
import com.obravia.android.contacts.lookup.model.LookupResult;
import com.obravia.android.orm.query.filter.EqualsFilter;
import com.obravia.android.orm.util.Order;
import com.obravia.android.orm.util.OrderBy;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.search.view.StyledSearchView;
import com.base.consult.utils.PermissionUtil;
import com.base.consult.utils.PhoneNumberFormatter;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.jetbrains.annotations.Nullable;

import rx.Subscriber;

public abstract class SelectContactFragment extends ConsultFragment {

	private StyledSearchView mSearchView;
	private MenuItem mMenuSearch;


	@InjectView(R.id.lst_contacts)
	ListView mLstContacts;

	/**
	 * Created in onCreateView and given a new collection on each refresh; the click handler reads
	 * items back from it by position.
	 */
	private BindableViewAdapter<LookupResult> mContactAdapter;

	/**
	 * Holds the trimmed search text and starts empty; it is written back into the search view
	 * whenever the menu is rebuilt.
	 */
	private String mNameFilter = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View v = inflater.inflate(R.layout.fragment_select_contact, container, false);
		// Has to run before mLstContacts is used below, because the injector is what fills that
		// field.
		ButterKnife.inject(this, v);

		// The adapter has to exist before loadListeners and before onStart's refresh, since both
		// use it.
		mContactAdapter = new BindableViewAdapter<>(getContext(), R.layout.topup_select_other_listitem);
		mLstContacts.setAdapter(mContactAdapter);
		loadListeners();

		return v;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Reloads every time the fragment starts, so a permission granted elsewhere or contacts
		// changed in the meantime show up.
		refreshResults();
	}

	private void loadListeners()
	{
		mLstContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Returns whatever the adapter holds at the tapped position, cast to LookupResult.
				final LookupResult lookupResult = (LookupResult) mContactAdapter.getItem(position);
				if (lookupResult != null)
				{
					final Activity act = getActivity();
					if (act != null)
					{
						// The permission is checked again on tap because it can be revoked after
						// the list was loaded.
						if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
						{
							final ObservableCollection<PhoneNumber> phones = ContactManager.getInstance(act).getPhoneNumbersForContact(lookupResult.getContactId());
							if (phones != null)
							{
								// With two or more numbers the user picks one in the dialog;
								// otherwise the first entry is formatted as E.164 and passed
								// straight on.
								if (phones.size() > 1)
								{
									showSelectNumberdialog(lookupResult);
								}
								else
								{
									// format phone number
									final String number = PhoneNumberFormatter.getInstance().formatE164(phones.getItem(0).getNormalizedNumber());
									onNumberSelected(number);
								}
							}
						}
					}
				}
			}
		});
	}

	private void showSelectNumberdialog(@NonNull LookupResult lookupResult)
	{
		final SelectPhoneNumberDialogFragment dialog = SelectPhoneNumberDialogFragment.getInstance(lookupResult.getContactId());
		dialog.setPhoneSelectedListener(new SelectPhoneNumberDialogFragment.onPhoneSelectedListener() {
			@Override
			public void onPhoneNumberSelected(String number)
			{
				// The dialog is dismissed before the number is forwarded to the subclass.
				dialog.dismiss();
				SelectContactFragment.this.onNumberSelected(number);
			}
		});

		final ConsultActivity act = getConsultActivity();
		// Without a ConsultActivity the dialog is not shown, so nothing gets selected.
		if (act != null)
		{
			dialog.show(act.getSupportFragmentManager(), dialog.getClass().getSimpleName());
		}
	}

	private void init()
	{
		final Activity activity = getActivity();
		// Injection is skipped when no activity is attached.
		if (activity != null)
		{
			final ApplicationController applicationController = (ApplicationController) activity.getApplicationContext();
			applicationController.inject(this);
		}
	}

	@Nullable
	private Cursor getCursor()
	{
		// Keeps only contacts whose HAS_PHONE_NUMBER column equals "1", ordered ascending by
		// display name.
		final EqualsFilter phoneFilter = new EqualsFilter(Contacts.HAS_PHONE_NUMBER, "1");
		final OrderBy order = OrderBy.create(Contacts.DISPLAY_NAME, Order.ASC);

		// Returns null without the permission; refreshResults only calls this after the request
		// has been granted.
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
		{
			return ContactManager.getInstance(getActivity()).getContactCursor(mNameFilter, phoneFilter, order);
		}
		return null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.menu_select_other, menu);

		mMenuSearch = menu.findItem(R.id.action_search);
		mSearchView = (StyledSearchView) MenuItemCompat.getActionView(mMenuSearch);

		mSearchView.setQueryHint(getString(R.string.search_field_placeholder));
		// Restores the saved filter when the menu is recreated; passing true submits it, and the
		// submit listener below returns false.
		mSearchView.setQuery(mNameFilter, true);

		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(final String s)
			{
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s)
			{
				// Every keystroke trims the text and reloads the list, so "  Ann " filters by
				// "Ann".
				if (s != null)
				{
					mNameFilter = s.trim();
					refreshResults();
				}
				// Returning true marks the text change as handled.
				return true;
			}
		});
	}

	private void refreshResults()
	{
		// Each refresh requests the permission again, and the result arrives as a single Boolean
		// in onNext.
		RxPermissions.getInstance(getContext())
				.request(Manifest.permission.READ_CONTACTS)
				.subscribe(new Subscriber<Boolean>() {
					// Completion and errors are ignored, so a failed request leaves the list as it
					// was.
					@Override
					public void onCompleted()
					{
					}

					@Override
					public void onError(Throwable e)
					{
					}

					@Override
					public void onNext(Boolean allowed)
					{
						final String status;
						if (allowed)
						{
							status = "granted";
						}
						else
						{
							status = "denied";
						}
						// Logs category "permissions", action "contacts" and label "granted" or
						// "denied" on every refresh, not only on the first prompt.
						ServiceProvider.get(AnalyticsService.class).trackEvent("permissions", "contacts", status);

						if (allowed)
						{
							// The whole collection is replaced from a fresh cursor, then
							// notifyDataSetChanged redraws the list.
							mContactAdapter.setCollection(ContactManager.getInstance(getContext()).getContactCollection(getCursor()));
							mContactAdapter.notifyDataSetChanged();
						}
						else
						{
							PermissionUtil.generatePermissionDialog(getContext(), R.string.permission_required_contact).show();
						}
					}
				});
	}

	/**
	 * Numbers from single-number contacts arrive E.164-formatted; numbers from the dialog arrive
	 * exactly as the dialog passes them.
	 */
	protected abstract void onNumberSelected(@NonNull String number);
}
