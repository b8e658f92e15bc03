/*
 * Handles the welcome and tutorial URIs by replacing tutorial cards in the feed, registers the
 * five tutorial card types, and offers a tutorial settings view and search hits. It has no drawer
 * entries, sync work or init work. It injects its Lazy fields in the constructor, so they can be
 * used as soon as the object exists.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.tutorial.model.TutorialCard0;
import com.base.consult.view.cards.tutorial.model.TutorialCard1;
import com.base.consult.view.cards.tutorial.model.TutorialCard2;
import com.base.consult.view.cards.tutorial.model.TutorialCard3;
import com.base.consult.view.cards.tutorial.model.TutorialCard4;
import com.base.consult.view.drawer.listitem.DrawerListItem;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TutorialModule extends AbstractModule
{
	public TutorialModule(Context pContext)
	{
		super(pContext);

        ((ApplicationController) getContext().getApplicationContext()).inject(this);
	}

    @Inject
    protected Lazy<FeedViewModel> mFeedViewmodel;
    @Inject
    protected Lazy<RouteManager> mRouteManager;

	/**
	 * Injection already happened in the constructor, and super.init is not called.
	 */
	@Override
	public void init()
	{
		// empty
	}

	@Override
	public void updateSync(RetroFitQueue pRetroFitQueue)
	{
		// empty
	}

	@Override
	public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes()
	{
		// Registered unconditionally, with no isActive or flag checks.
		return new HashMap<Integer, Class<? extends DbCard>>()
		{{
			put(ViewConstants.CARD_TUTORIAL_1, TutorialCard1.class);
			put(ViewConstants.CARD_TUTORIAL_2, TutorialCard2.class);
			put(ViewConstants.CARD_TUTORIAL_3, TutorialCard3.class);
			put(ViewConstants.CARD_TUTORIAL_4, TutorialCard4.class);
			put(ViewConstants.CARD_TUTORIAL_0, TutorialCard0.class);
		}};
	}

	@Override
	public boolean onUriHit(ConsultActivity pAct, String pType, boolean pIsMenu, boolean pIsDeeplink, List<String> pPath, Map<String, String> pArguments, Uri uri, @Nullable INavigationObservable pNavigationObservable, boolean pFromNotification)
	{
		// Only the first path segment counts, and it is matched case-sensitively.
		if(pPath == null || pPath.size() <= 0) return false;
		if(pPath.get(0).equals("welcome"))
		{
			// The existing welcome card is deleted first, so repeated hits leave a single
			// TutorialCard0.
			mFeedViewmodel.get().deleteCardsForType(
					new int[]{
					ViewConstants.CARD_TUTORIAL_0
			});
			mFeedViewmodel.get().addCard(new TutorialCard0());

			return true;
		}
		else if(pPath.get(0).equals("tutorial"))
		{
			// Old cards 1 to 4 are removed first so that revisiting the URI does not duplicate
			// them; the new ones are then added from 4 down to 1.
			mFeedViewmodel.get().deleteCardsForType(
					new int[]{
					ViewConstants.CARD_TUTORIAL_1,
					ViewConstants.CARD_TUTORIAL_2,
					ViewConstants.CARD_TUTORIAL_3,
					ViewConstants.CARD_TUTORIAL_4
			});
			mFeedViewmodel.get().addCard(new TutorialCard4());
			mFeedViewmodel.get().addCard(new TutorialCard3());
			mFeedViewmodel.get().addCard(new TutorialCard2());
			mFeedViewmodel.get().addCard(new TutorialCard1());
			// Only the tutorial path pops the back stack, and only when an activity is given; a
			// null pAct is tolerated here.
			if(pAct != null) pAct.popBackStack();
			return true;
		}
		return false;
	}

	@Override
	public boolean hasMenuView()
	{
		return false;
	}

	@Override
	public String getModuleName()
	{
		// Same word as the first segment of the initialize/tutorial path that the search hits use.
		return "initialize";
	}

	@Override
	@android.support.annotation.Nullable
	public DrawerListItem[] getMenuItems()
	{
		// An empty array rather than null, matching hasMenuView returning false.
		return new DrawerListItem[0];
	}

	@Override
	public int getPriority()
	{
		// Higher than TopUpModule's 2.
		return 99;
	}

	@Override
	public Object[] getDaggerProviders(Context pContext)
	{
		return new Object[0];
	}

	@Override
	@Nullable
	public View[] getSettingViews(@NotNull LayoutInflater pLayoutInflater, ViewGroup pViewGroup)
	{
		// Always returns the tutorial settings card, with no active check.
		return new View[]{pLayoutInflater.inflate(R.layout.card_settings_tutorial, pViewGroup, false)};
	}

	@Override
	@Nullable
	public List<ISearchResult> getSearchResults(String pSearchword)
	{
		// The string resource holds phrases separated by ';'.
		String searchResultsString = getContext().getString(R.string.search_result_tutorial);
		String[] helpSearchResults = searchResultsString.split(";");
		if (helpSearchResults.length <= 0) return null;

		List<ISearchResult> searchResults = new ArrayList<>(helpSearchResults.length);
		for (String string : helpSearchResults)
		{
			// Each phrase is lowercased before the contains check, so only a lowercase search word
			// can match; every hit links to initialize/tutorial, and there is no isActive check.
			if (string.toLowerCase().contains(pSearchword))
			{
				searchResults.add(new BasicSearchResult(UriBuilder.Builder(getContext()).setPaths("initialize/tutorial").build(), string));
			}
		}

		return searchResults;
	}
}
