/*
 * Builds every application module by reflection from a fixed list of class names, passing the
 * stored Context to each one's Context constructor, and logs and skips names that cannot be
 * loaded. Each built module loads its configuration right away. The survivors are then sorted by
 * ascending priority and kept as the module list. The card types of all modules are merged into
 * one map keyed by view type, in that sorted order. All loading happens once, inside the
 * constructor. Afterwards callers read the list, find a module by its exact class, hand a sync
 * queue to refreshable modules, or run a callback on each module.
 */
package com.base.consult.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.data.card.DbCard;
import com.base.consult.utils.retrofit.RetroFitQueue;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * modulemanager keeps track of all compile modules of this system and offers an easy to use interface to activate and update those.
 */
public class ModuleManager extends BaseViewModel
{
    private static final String TAG = "base_module";

    /**
     * Tried in this order; since Collections.sort is stable, modules with equal priority keep this
     * relative order after sorting.
     */
    private static final String[] mAllCompiledModuleNames = {
            "com.base.consult.module.FeedModule",
            "com.base.consult.module.TopUpModule",
            "com.base.consult.module.InvoiceModule",
            "com.base.consult.module.ShopLocatorModule",
            "com.base.consult.module.MyMessagesModule",
            "com.base.consult.module.SearchModule",
            "com.base.consult.module.setting.SettingsModule",
            "com.base.consult.module.TermsModule",
            "com.base.consult.module.LogoutModule",
            "com.base.consult.module.RegisterModule",
            "com.base.consult.module.TutorialModule",
            "com.base.consult.module.LoginModule",
            "com.base.consult.module.DebugLogModule",
            "com.base.consult.module.FeelGoodModule",
            "com.base.consult.module.SmsModule",
            "com.base.consult.module.OutModule",
            "com.base.consult.module.VVMModule",
            "com.base.consult.module.BudgetAlertModule",
            "com.base.consult.push.PushModule",
            "com.base.consult.module.CreditCardExpirationModule",
            "com.base.consult.module.TestModule",
			"com.base.consult.module.ServicesAndMigrationModule"

    };

    private Context mContext;

    /**
     * View type to DbCard class, filled by loadSupportedCardTypes during construction; on a
     * duplicate key the entry of the first module in priority order is kept.
     */
    private HashMap<Integer,Class<? extends DbCard>> mCardTypes;

    /**
     * Replaced as a whole by loadCompiledModules rather than appended to.
     */
    private List<AbstractModule> mCompiledModules = new ArrayList<AbstractModule>();

    public ModuleManager(Context context)
    {
        mContext = context;
        // Runs all module construction while this object is still being constructed.
        init();
    }

    public static final String KEY_MODULE_UPDATED = "modulesUpdated";


    private void init()
    {
        loadCompiledModules();
    }

    private void loadCompiledModules()
    {
        ServiceProvider.get(LoggingService.class).log(TAG, "loading compiled modules");
        // Built in a local list and assigned only after sorting, so the field never holds a partly
        // loaded or unsorted list.
        ArrayList<AbstractModule> compiles = new ArrayList<AbstractModule>();
        for(String name : mAllCompiledModuleNames)
        {
            AbstractModule module = findCompiledModules(name);
            if(module != null)
            {
                compiles.add(module);
                ServiceProvider.get(LoggingService.class).log(TAG, "module found: " + module.getClass().getSimpleName());
                // Called on each module as soon as it is built, before sorting and before card
                // types are collected.
                module.loadConfiguration();
            }
            else
            {
                ServiceProvider.get(LoggingService.class).log(TAG, "module not found: " + name);
            }
        }
        compiles = sortModules(compiles);
        ServiceProvider.get(LoggingService.class).log(TAG,compiles.size() + " compiled modules found");
        // Must come before loadSupportedCardTypes, which iterates mCompiledModules; reversing the
        // two lines would make it read the empty initial list.
        mCompiledModules = compiles;
        loadSupportedCardTypes();
    }

    private ArrayList<AbstractModule> sortModules(ArrayList<AbstractModule> modules)
    {
        Comparator<AbstractModule> comparator = new Comparator<AbstractModule>() {
            @Override
            public int compare(AbstractModule lhs, AbstractModule rhs) {
                // Ascending by priority: OutModule (0) comes first, then SearchModule (6), with
                // TermsModule (9998) after both.
                return lhs.getPriority() - rhs.getPriority();
            }
        };

        // Sorts the given list in place; the same list is returned.
        Collections.sort(modules,comparator);

        return modules;
    }

    private void loadSupportedCardTypes()
    {
        HashMap<Integer,Class<? extends DbCard>> tCards =  new HashMap<Integer, Class<? extends DbCard>>();

        for(AbstractModule module : mCompiledModules)
        {
            HashMap<Integer, Class<? extends DbCard>> objectTypes = module.getSupportedCardTypes();
            // Modules returning null or an empty map add nothing, as OutModule, SearchModule and
            // TermsModule do.
            if(objectTypes != null && objectTypes.size() > 0)
            {
                for (Map.Entry<Integer, Class<? extends DbCard>> pairs : objectTypes.entrySet())
                {
                    // First entry wins: a later module offering the same view type is only logged,
                    // never stored.
                    if (tCards.containsKey(pairs.getKey()))
                    {
                        ServiceProvider.get(LoggingService.class).log(TAG,"ERROR !!!! Card view type " + String.valueOf(pairs.getKey()) + " is already added ! This means that different modules can provide a view for the same card !");
                        ServiceProvider.get(LoggingService.class).log(TAG,"ERROR !!!! Objecttype " + String.valueOf(pairs.getKey()) + " is both linked to " + tCards.get(pairs.getKey()).toString() + " and " + objectTypes.get(pairs.getKey()).toString());
                    }
                    else
                    {
                        tCards.put(pairs.getKey(), pairs.getValue());
                    }
                }

            }

        }

        mCardTypes = tCards;
    }

    public List<AbstractModule> getModules()
    {
        // Returns the live list, not a copy, so changes by a caller alter the manager's own list.
        return mCompiledModules;
    }

    public HashMap<Integer,Class<? extends DbCard>> getSupportedCardTypes()
    {
        return mCardTypes;
    }

    /**
     * Needs a public constructor taking exactly one Context. A missing class returns null
     * silently; any other failure, such as no such constructor, a throwing constructor or a class
     * that is not an AbstractModule, is logged here and also returns null.
     */
    private AbstractModule findCompiledModules(String className)
    {
        AbstractModule module = null;
        try
        {

            Class<?> cls = Class.forName(className);
            Constructor<?> ctr = cls.getConstructor(Context.class);
            Object object = ctr.newInstance(new Object[]{mContext});
            module = (AbstractModule)object;
        }
        catch (ClassNotFoundException e)
        {
            //Class not found
        }
        catch(Exception e)
        {
            ServiceProvider.get(LoggingService.class).log(TAG,e);
        }


        return module;
    }

    /*
        Retrieve a module based on the class of that module
     */
    @Nullable
    public AbstractModule getModuleForType(Class<? extends AbstractModule> classType)
    {
        AbstractModule moduleFound = null;
        for(AbstractModule module : mCompiledModules)
        {
            // Exact class match, so a subclass of classType is not returned; the first match in
            // priority order is returned, or null if none.
            if(module.getClass().equals(classType))
            {
                moduleFound = module;
                break;
            }
        }

        return moduleFound;
    }

    /**
     * call this so all modules that are able to refresh (sync) will add their synchronizations to the queue.
     */
    public void triggerSync(RetroFitQueue queue)
    {
        for(AbstractModule module : mCompiledModules)
        {
            // Modules whose allowRefresh returns false add nothing to the queue.
            if(module.allowRefresh())
            {
                module.updateSync(queue);
            }

        }
    }


    public interface ModuleRunnable
    {
        void call(@NonNull AbstractModule module);
    }

    /**
     * Triggers the runnableCallback for every compiled module.
     */
    public void each(@Nullable ModuleRunnable runnableCallback)
    {
        // A null callback makes this a no-op.
        if(runnableCallback != null)
        {
            for(AbstractModule module : mCompiledModules)
            {
                runnableCallback.call(module);
            }
        }
    }
}
