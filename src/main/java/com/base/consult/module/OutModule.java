/*
 * Handles navigation to its module name by opening the URI given in the "target" argument through
 * an ACTION_VIEW intent, returning whether an activity was started. It offers no card types, sync
 * work, menu view or search results, returns an empty settings array, and its priority of 0 puts
 * it first in the sorted module list.
 */
package com.base.consult.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriConstants;
import com.base.consult.utils.retrofit.RetroFitQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OutModule extends AbstractModule {
	public OutModule(Context context)
	{
		super(context);
	}
	

	@Override
	public void init()
	{
		
	}

    @Override
    public void updateSync(RetroFitQueue queue) {

	}
    @Nullable
    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes()
    {
        return null;
    }
	
	@Override
	public boolean onUriHit(@Nullable ConsultActivity act,String module,boolean rooted, boolean isNewFlow, List<String> paths,Map<String,String> args,Uri incoming,@Nullable INavigationObservable observable, boolean isExternal)
	{
		// Without args, an activity or a "target" argument the request is declined with false.
		if(args != null && act != null)
		{
            if(args.containsKey("target")){
                // Any exception from parsing the target or starting the activity, for example when
                // no app can handle the URI, is caught and reported as false.
                try{
                    Intent out = new Intent(Intent.ACTION_VIEW);
                    out.setData(Uri.parse(args.get("target")));
                    if(isExternal){
                        // For external requests the intent may only resolve to activities that
                        // accept browsable intents, and clearing component and selector leaves
                        // resolution to the data and category alone.
                        out.addCategory(Intent.CATEGORY_BROWSABLE);
                        out.setComponent(null);
                        out.setSelector(null);
                    }
                    act.startActivity(out);

                    return true;
                }catch(Exception e){
                    return false;
                }

            }
		}
		return false;
	}

    @Override
    public boolean hasMenuView() {
        return false;
    }

	@Override
	public String getModuleName()
	{
		return UriConstants.OUT_INDEX;
	}

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Object[] getDaggerProviders(Context appContext) {
        return new Object[0];
    }

    @Override
    @Nullable
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup root) {
        return new View[0];
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(@NotNull String query) {
        return null;
    }
}
