/*
 * Builds the objects handed out by the app's Dagger 1 graph: a Retrofit RestAdapter bound to a
 * switchable endpoint, the service interfaces created from it, and the view models and managers
 * built on those services. Each is provided as a singleton, and most receive the Context captured
 * at construction. The static helpers assemble an adapter from a timeout-configured OkHttp client,
 * a logger, an error handler that records failures, and an interceptor. The interceptor adds
 * brand, language and application headers to every request, plus an authentication header once a
 * token exists. Two Named adapters, mock and bitly, are built separately and without that
 * interceptor.
 */
package com.base.consult.data.dagger.providers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.activity.RoutingActivity;
import com.base.consult.activity.StartUpActivity;
import com.base.consult.activity.TermsActivity;
import com.base.consult.activity.WebActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.model.api.IBitlyService;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.core.model.provider.DataProvider;
import com.base.consult.core.model.service.WearableDataReceiver;
import com.base.consult.data.api.TokenManager;
import com.base.consult.data.api.consult.IConsultService;
import com.base.consult.data.api.dataguard.IDataguardService;
import com.base.consult.data.api.pay.IPayService;
import com.base.consult.data.api.reload.IReloadService;
import com.base.consult.data.api.user.IUserService;
import com.base.consult.data.api.util.SwitchableEndpoint;
import com.base.consult.data.database.repo.DbCardRepo;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.data.error.ErrorLogger;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.fragment.SettingsFragment;
import com.base.consult.fragment.TermsFragment;
import com.base.consult.locale.LocaleChangedBroadcastReceiver;
import com.base.consult.login.view.LoginFragment;
import com.base.consult.module.FeedModule;
import com.base.consult.module.LogoutModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.TutorialModule;
import com.base.consult.module.search.fragment.SearchResultFragment;
import com.base.consult.module.search.view.SearchResultListitem;
import com.base.consult.module.view.InvoiceNewCardView;
import com.base.consult.navigation.RouteManager;
import com.base.consult.pay.PayViewmodel;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.reload.ReloadViewmodel;
import com.base.consult.roaming.RoamingViewmodel;
import com.base.consult.sms.receiver.SmsViewModel;
import com.base.consult.sms.receiver.TextSMSReceiver;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.utils.viewmodel.AppUpdateViewmodel;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.cards.register.RegisterUserCard;
import com.base.consult.view.cards.tutorial.view.SettingsTutorialCardview;
import com.base.consult.view.consult.ConsultFooterView;
import com.base.consult.view.consult.ConsultUsageGaugeView;
import com.base.consult.view.consult.ConsultUserView;
import com.base.consult.view.consult.ConsultView;
import com.base.consult.view.consult.ConsultViewModel;
import com.base.consult.view.drawer.BaseConsultDrawerMenu;
import com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel;
import com.base.consult.view.drawer.header.MenuHeaderView;
import com.base.consult.view.drawer.header.MenuHeaderViewModel;
import com.base.consult.view.feed.FeedEmptyView;
import com.base.consult.view.feed.FeedView;
import com.base.consult.view.feed.FeedViewModel;
import com.base.consult.view.other.RoamingBanner;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import dagger.Lazy;
import dagger.Provides;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * complete = false lets a graph containing this module pass validation even if some dependency is
 * left to other modules. library = true keeps unused provider methods from being reported. injects
 * names the classes that may be member-injected through this module.
 */
@dagger.Module(
		complete = false,
		injects = {
				FeedFragment.class,
				ApplicationController.class,
				StartUpActivity.class,
				LoginFragment.class,
				DashboardActivity.class,
				ConsultView.class,
				LoginActivity.class,
				TermsActivity.class,
				TermsFragment.class,
				FeedView.class,
				BaseConsultDrawerMenu.class,
				MenuHeaderView.class,
				LogoutModule.class,
				ConsultUserView.class,
				ConsultUsageGaugeView.class,
				PaymentTypeFragment.class,
				WebPaymentFragment.class,
				PaymentTypeFragment.class,
				DbCardRepo.class,
				ConsultFooterView.class,
				FlipableCard.class,
				TutorialModule.class,
				InvoiceNewCardView.class,
				SearchResultFragment.class,
				SearchResultListitem.class,
				SettingsFragment.class,
				SettingsTutorialCardview.class,
				RegisterUserCard.class,
				TextSMSReceiver.class,
				RoamingBanner.class,
				FeedEmptyView.class,
				FeedModule.class,
				WearableDataReceiver.class,
				LocaleChangedBroadcastReceiver.class,
				WebActivity.class,
				RoutingActivity.class
		},
		library = true
)
public class ViewModelProviderModule {

	// Used only as the tag of the construction log message.
	private static final String TAG = "base_dagger";
	// Captured once and used by every provider that needs a Context, including provideAppContext.
	// Singletons built from it keep a reference to it for as long as they live.
	private Context mContext;

	public ViewModelProviderModule(Context context) {
		// Logged each time a module instance is created, independent of which objects are later
		// provided.
		ServiceProvider.get(LoggingService.class).log(TAG, "Making main dagger provider");
		this.mContext = context;
	}

	// Static, so any caller can build an adapter with the same client, logging, error handling and
	// headers for a given endpoint; provideRestAdapter is how the graph uses it. BASIC logging
	// records the request line and the response status and time, but not headers or bodies.
	public static RestAdapter buildRestAdapter(@NonNull final Context context, SwitchableEndpoint endpoint) {
		RestAdapter adapter = new RestAdapter.Builder()
				.setClient(getThreadSafeClient(context))
				.setLog(new RestAdapter.Log() {
					@Override
					public void log(String message) {
						ServiceProvider.get(LoggingService.class).log(this, message);
					}
				})
				.setLogLevel(RestAdapter.LogLevel.BASIC)
				.setErrorHandler(new ErrorHandler() {
					@Override
					public Throwable handleError(RetrofitError cause) {
						// Records the failure through ErrorLogger, then returns the same
						// RetrofitError, so callers receive the original error unchanged.
						ErrorLogger.getInstance().logError(cause);
						return cause;
					}
				})
				.setEndpoint(endpoint)
				.setRequestInterceptor(generateInterceptor(context))
				.build();

		return adapter;
	}

	private GsonConverter getRestGsonConverter() {

		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("dd/MM/yyyy");

		return new GsonConverter(gsonBuilder.create());
	}

	// The returned interceptor runs on every request made through the adapter it is attached to.
	private static RequestInterceptor generateInterceptor(@NonNull final Context context) {

		RequestInterceptor requestInterceptor = new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade request) {
				// Headers are rebuilt for every request rather than once. A token stored after the
				// adapter exists is therefore sent on the next call, and a removed token stops
				// being sent.
				HashMap<String, String> headers = getHeaders(context);

				for (String headerKey : headers.keySet()) {
					request.addHeader(headerKey, headers.get(headerKey));
				}
			}
		};

		return requestInterceptor;
	}

	// The brand id and language come from string resources, so they follow the app's resources and
	// current locale. With a token stored the map holds four entries; without one it holds three,
	// and the authentication header is simply absent.
	public static HashMap<String, String> getHeaders(Context c) {

		HashMap<String, String> headers = new HashMap<>();

		headers.put("X-Brand-Id", c.getString(R.string.api_brand_id));
		headers.put("Accept-Language", c.getString(R.string.language_shortcode));
		headers.put("X-Application-Id", "cpr-android");

		if (TokenManager.getInstance().hasToken()) {
			headers.put("X-authentication-Token", TokenManager.getInstance().getToken());
		}

		return headers;
	}

	/**
	 * This OkHttp client builds in a timeout, the duration of which is set in xml.
	 */
	private static Client getThreadSafeClient(@NonNull final Context context) {
		final OkHttpClient client = new OkHttpClient();

		// api_timeout is read as milliseconds and applied to all three timeouts. For example, a
		// value of 20000 gives 20 seconds each for connect, read and write.
		int timeout = context.getResources().getInteger(R.integer.api_timeout);
		client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
		client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
		client.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);

		// Each call creates a new OkHttpClient, so every adapter built through this method has its
		// own client instance.
		return new OkClient(client);
	}

	@Provides @Singleton Context provideAppContext() {
		return mContext;
	}

	// Configured the same way as the clients inside the adapters but created as a separate
	// instance; none of the adapters built here use it.
	@Provides @Singleton 
	OkHttpClient provideOkHttpClient(){

		final OkHttpClient client = new OkHttpClient();

		int timeout = mContext.getResources().getInteger(R.integer.api_timeout);
		client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
		client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
		client.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);

		return client;
	}

	@Provides @Singleton
	FeedViewModel provideFeedViewModel(ModuleManager moduleManager) {
		return new FeedViewModel(mContext, moduleManager);
	}

	@Provides @Singleton ModuleManager provideModuleManager() {
		return new ModuleManager(mContext);
	}

	@Provides @Singleton RouteManager provideRouteManager(ModuleManager moduleManager) {
		return new RouteManager(mContext, moduleManager);
	}

	@Provides @Singleton CoreUpdater provideCoreUpdater(ModuleManager moduleManager, UserViewModel userViewmodel, ConsultViewModel consultViewmodel, FeedViewModel feedViewModel) {
		return new CoreUpdater(moduleManager, userViewmodel, feedViewModel);
	}


	@Provides @Singleton DataProvider provideDataProvider(UserViewModel userViewModel, ConsultViewModel consultViewmodel, DataGuardViewmodel dataGuardViewmodel, ModuleManager moduleManager) {
		return new DataProvider(userViewModel, consultViewmodel, dataGuardViewmodel, moduleManager);
	}

	@Provides @Singleton
	UserViewModel provideUserViewModel(IUserService userService, SwitchableEndpoint endpoint, CallPreferenceManager callPreferenceManager, PaymentManager paymentManager) {
		// The constructor's argument order differs from this method's parameters: endpoint comes
		// before userService.
		return new UserViewModel(mContext, endpoint, userService, callPreferenceManager, paymentManager);
	}

	@Provides @Singleton
	ConsultViewModel provideConsultViewmodel(UserViewModel userViewmodel, IConsultService consultService, CallPreferenceManager callPreferenceManager, FeedViewModel feedViewModel, Lazy<DataGuardViewmodel> dataGuardViewmodel) {
		// DataGuardViewmodel arrives as Lazy, which breaks the cycle with
		// provideDataGuardViewmodel, since that method takes ConsultViewModel directly.
		return new ConsultViewModel(mContext, userViewmodel, consultService, callPreferenceManager, feedViewModel, dataGuardViewmodel);
	}

	@Provides @Singleton
	DataGuardViewmodel provideDataGuardViewmodel(IDataguardService dataguardService, ConsultViewModel consultViemwmodel, CallPreferenceManager callPreferenceManager) {
		return new DataGuardViewmodel(mContext, dataguardService, consultViemwmodel, callPreferenceManager);
	}

	@Provides @Singleton
	IDataguardService provideDataGuardService(RestAdapter adapter) {
		// adapter.create returns a Retrofit proxy that implements the interface. Its calls go to
		// the adapter's endpoint with the adapter's interceptor and error handler.
		return adapter.create(IDataguardService.class);
	}


	@Provides @Singleton
	BaseConsultDrawerMenuViewmodel provideMenuViewmodel(ModuleManager moduleManager, RouteManager routeManager) {
		return new BaseConsultDrawerMenuViewmodel(mContext, moduleManager, routeManager);
	}

	@Provides @Singleton
	MenuHeaderViewModel provideMenuHeaderViewmodel(UserViewModel userViewModel, RouteManager routeManager) {
		return new MenuHeaderViewModel(userViewModel, routeManager);
	}

	@Provides @Singleton
	ReloadViewmodel provideReloadViewmodel(IReloadService reloadService) {
		return new ReloadViewmodel(reloadService);
	}

	@Provides
	@Singleton
	IUserService proviceUserService(RestAdapter adapter) {
		return adapter.create(IUserService.class);
	}

	@Provides
	@Singleton
	IConsultService provideConsultService(RestAdapter adapter) {
		return adapter.create(IConsultService.class);
	}

	@Provides
	@Singleton
	IReloadService provideReloadService(RestAdapter adapter) {
		return adapter.create(IReloadService.class);
	}

	@Provides
	@Singleton
	RestAdapter provideRestAdapter(SwitchableEndpoint endpoint) {
		return buildRestAdapter(mContext, endpoint);
	}

	@Provides
	@Singleton
	SwitchableEndpoint provideApiEndpoint() {
		// The base URL is read from the configuration in effect when the singleton is first
		// created. This method does not read it again afterwards.
		return new SwitchableEndpoint(ConfigurationProvider.get(mContext).current().url_core);
	}

	@Provides
	@Singleton
	PaymentManager providePaymentManager(Lazy<UserViewModel> userViewModelLazy) {
		// UserViewModel itself needs PaymentManager, so it is taken through Lazy to avoid building
		// it while PaymentManager is being built.
		return new PaymentManager(mContext, userViewModelLazy);
	}

	@Provides
	@Singleton
	CallPreferenceManager proviceCallPrefManager(){
		return new CallPreferenceManager(mContext);
	}


	@Provides
	@Singleton
	SmsViewModel provideSmsViewmodel() {
		return new SmsViewModel(mContext);
	}

	@Provides
	@Singleton
	IPayService providePayService(RestAdapter adapter) {
		return adapter.create(IPayService.class);
	}

	@Provides
	@Singleton
	PayViewmodel providePayViewmodel(IPayService payService) {
		return new PayViewmodel(payService);
	}

	@Provides
	@Singleton
	RoamingViewmodel provideRoamingViewmodel() {
		return new RoamingViewmodel(mContext);
	}

	@Provides
	@Singleton
	AppUpdateViewmodel provideAppUpdateViewmodel(FeedViewModel feedViewModel) {
		return new AppUpdateViewmodel(mContext, feedViewModel);
	}



	/* MOCK APIS */

	@Provides
	@Named("mock")
	@Singleton
	RestAdapter getMockAdapter(SwitchableEndpoint endpoint) {

		// Uses a fixed stub endpoint and full request and response logging, and sets no request
		// interceptor, so none of the getHeaders values are sent.
		RestAdapter mockAdapter = new RestAdapter.Builder()
				.setEndpoint(new SwitchableEndpoint("http://sandbox-stub.example"))
				.setClient(getThreadSafeClient(mContext))
				.setLog(new RestAdapter.Log() {
					@Override
					public void log(String message) {
						ServiceProvider.get(LoggingService.class).log("retrofit", message);
					}
				})
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setErrorHandler(new ErrorHandler() {
					@Override
					public Throwable handleError(RetrofitError cause) {
						ErrorLogger.getInstance().logError(cause);
						return cause;
					}
				})
				.build();

		return mockAdapter;
	}






	@Provides
	@Named("bitly") @Singleton
	RestAdapter getBitlyAdapter() {

		// Targets the Bitly API with full logging and no interceptor, so the app's brand and
		// authentication headers never reach it.
		RestAdapter adapter = new RestAdapter.Builder()
				.setEndpoint("https://api.bit.ly/v3")
				.setClient(getThreadSafeClient(mContext))
				.setLog(new RestAdapter.Log() {
					@Override
					public void log(String message) {
						ServiceProvider.get(LoggingService.class).log("retrofit", message);
					}
				})
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setErrorHandler(new ErrorHandler() {
					@Override
					public Throwable handleError(RetrofitError cause) {
						ErrorLogger.getInstance().logError(cause);
						return cause;
					}
				})
				.build();

		return adapter;
	}

	@Provides
	@Singleton
	IBitlyService provideBitlyService(@Named("bitly") RestAdapter restAdapter) {
		// Takes the bitly-qualified adapter specifically, matching the Named key that its binding
		// requests.
		return restAdapter.create(IBitlyService.class);
	}

}
