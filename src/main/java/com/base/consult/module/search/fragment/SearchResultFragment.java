/*
 * Search screen that runs a text query against every module from the injected ModuleManager and
 * lists the combined results. The starting keyword comes from the fragment arguments; onCreateView
 * runs it once, and after that each change or submit in the toolbar search view runs it again.
 * Every search writes the current query back into the arguments, so a recreated fragment starts
 * from the last query. Each result set replaces the adapter's collection, and the list is hidden
 * whenever there are no results.
 */
package com.base.consult.module.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.collections.observable.ArrayListObservable;
import com.obravia.android.input.KeyboardUtils;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.SearchModule;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.search.adapter.SearchAdapter;
import com.base.consult.module.search.view.StyledSearchView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchResultFragment extends ConsultFragment {

  /**
   * Argument key read in onCreate and rewritten by search with the latest query.
   */
  private static final String KEY_KEYWORDS = "keywords";

  /**
   * Set by ButterKnife.inject in onCreateView; search and updateSearchResults use it, so they
   * require the view to exist.
   */
  @InjectView(R.id.lst_search)
  ListView mLstSearch;

  /**
   * Filled by the inject call in onCreate; search reads it to enumerate the modules.
   */
  @Inject
  protected ModuleManager mModuleManager;

  private MenuItem mMenuSearch;
  private String mKeyword;
  private SearchAdapter mSearchAdapter;
  private StyledSearchView mSearchView;

  /**
   * keywords may be null, and search treats that as an empty query.
   */
  public static SearchResultFragment getInstance(String keywords) {
    SearchResultFragment output = new SearchResultFragment();
    Bundle args = new Bundle();
    args.putString(KEY_KEYWORDS, keywords);
    output.setArguments(args);
    return output;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ApplicationController) getActivity().getApplicationContext()).inject(this);

    if (getArguments() != null) {
      mKeyword = getArguments().getString(KEY_KEYWORDS);
    }

    // Created empty here so onCreateView can attach it; results arrive later through
    // updateSearchResults.
    mSearchAdapter = new SearchAdapter(getActivity(), R.layout.view_search_result_listitem);
    // Without this, onCreateOptionsMenu, which builds the search field, is never called.
    setHasOptionsMenu(true);
  }

  @Nullable
  @Override
  public String getTitle(@NonNull Activity act) {
    return getString(R.string.menu_item_search);
  }

  @Override
  public void onStart() {
    super.onStart();
    ServiceProvider.get(AnalyticsService.class).trackScreen("search");
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_search, menu);
    mMenuSearch = menu.findItem(R.id.action_search);

    // The menu must supply a StyledSearchView as the action view, otherwise this cast fails.
    mSearchView = (StyledSearchView) MenuItemCompat.getActionView(mMenuSearch);
    mSearchView.setQueryHint(getString(R.string.search_field_placeholder));

    // Expanded straight away so the field is open, then filled with the current keyword; the query
    // listener is registered only afterwards, by loadMenuItemListeners.
    MenuItemCompat.expandActionView(mMenuSearch);
    mSearchView.setQuery(mKeyword, true);
    loadMenuItemListeners();
  }

  private void loadMenuItemListeners() {
    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Input is trimmed before searching, so "  tv " searches "tv".
        if (query != null) {
          search(query.trim());
        }

        // getActivity is null once the fragment is detached, and in that case hiding the keyboard
        // is skipped.
        Activity act = getActivity();
        if (act != null) {
          KeyboardUtils.hideKeyboard(act, mSearchView);
        }

        // Returning true tells SearchView the submit was handled.
        return true;
      }

      @Override
      public boolean onQueryTextChange(String query) {
        if (query != null) {
          search(query.trim());
        }

        return true;
      }
    });
  }

  /**
   * @param inflater           The LayoutInflater object that can be used to inflate
   *                           any views in the fragment,
   * @param container          If non-null, this is the parent view that the fragment's
   *                           UI should be attached to.  The fragment should not add the view itself,
   *                           but this can be used to generate the LayoutParams of the view.
   * @param savedInstanceState If non-null, this fragment is being re-constructed
   *                           from a previous saved state as given here.
   * @return view
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_search, container, false);
    // Binds mLstSearch, which has to happen before the adapter is set and search runs.
    ButterKnife.inject(this, v);

    mLstSearch.setAdapter(mSearchAdapter);
    // First search uses the argument keyword; a null keyword becomes "" and only leaves the list
    // hidden.
    search(mKeyword);

    return v;
  }

  /**
   * @see com.base.consult.fragment.ConsultFragment#getModuleType()
   */
  @Override
  public Class<? extends AbstractModule> getModuleType() {
    return SearchModule.class;
  }

  /**
   * Null becomes "", and that value, untrimmed and in its original case, is stored in mKeyword and
   * the arguments. Only a query containing non-whitespace characters reaches the modules, and it
   * is lowercased: "TV" is stored as "TV" but modules receive "tv", while "   " clears the results
   * without calling any module.
   */
  private void search(@Nullable String keywords) {
    String keywordsToUse = keywords;
    if (keywordsToUse == null) {
      keywordsToUse = "";
    }

    mKeyword = keywordsToUse;
    Bundle args = getArguments();
    if (args != null) {
      args.putString(KEY_KEYWORDS, keywordsToUse);
    }

    if (mKeyword.trim().length() > 0) {
      ArrayList<ISearchResult> moduleResults = new ArrayList<>();
      // Results are appended in the order getModules returns the modules; a module returning null
      // adds nothing.
      List<AbstractModule> modules = mModuleManager.getModules();
      keywordsToUse = keywordsToUse.toLowerCase();

      for (AbstractModule module : modules) {
        List<ISearchResult> moduleResult = module.getSearchResults(keywordsToUse);
        if (moduleResult != null) {
          moduleResults.addAll(moduleResult);
        }
      }

      // Update UI
      updateSearchResults(moduleResults);
      // Tracked only for non-blank queries and with the lowercased text, so every text change that
      // searches sends one event.
      ServiceProvider.get(AnalyticsService.class).trackEvent("search", "search", keywordsToUse);
    } else {
      // A blank query gives an empty list, which hides the list view.
      ArrayList<ISearchResult> moduleResults = new ArrayList<>();
      updateSearchResults(moduleResults);
    }
  }

  private void updateSearchResults(@NonNull ArrayList<ISearchResult> results) {
    // Each call replaces the adapter's collection with a new observable wrapping the results.
    mSearchAdapter.setCollection(new ArrayListObservable(results));
    mSearchAdapter.notifyDataSetChanged();
    // Uses GONE rather than INVISIBLE, so an empty list takes up no space.
    mLstSearch.setVisibility(results.size() > 0 ? View.VISIBLE : View.GONE);
  }
}
