/*
 * Base card entity stored through DbCardRepo, carrying a JSON config string that is turned into a
 * typed object after loading. onLoadedFromDb finds the type argument a subclass gave to DbCard and
 * has GsonParser build that type from the config into parseConfig. getParsedConfig hands that
 * object back cast to ConfigClass, and setParseConfig lets callers store an already built object
 * instead.
 */
package com.base.consult.data.card;

import android.content.Context;
import android.text.TextUtils;

import com.obravia.android.orm.annotation.Entity;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.data.database.repo.DbCardRepo;
import com.base.consult.utils.GsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(repositoryClass = DbCardRepo.class)
public class DbCard<ConfigClass> extends CprCard {
    private final static String TAG = "base_db_card";

    Object parseConfig = null;

    public DbCard() {
        super();
    }

    public DbCard(final int type, final String config) {
        super("", "", type, config);
    }

    public DbCard(final String title,
                  final String description,
                  final int type,
                  final String config) {
        super(title, description, type, config);
    }

    public void onLoadedFromDb() {

        // TextUtils.isEmpty is true for both null and empty, so no config skips parsing and only
        // logs, leaving parseConfig as it was.
        if (!TextUtils.isEmpty(getConfig())) {
            // Reads the generic superclass of the runtime class, so a subclass declared as extends
            // DbCard<Foo> yields Foo as type argument 0, the type Gson is asked to build.
            final Type genericSuperType = this.getClass().getGenericSuperclass();
            if (!(genericSuperType instanceof ParameterizedType)) {
                final LoggingService loggingService = ServiceProvider.get(LoggingService.class);
                loggingService.log(TAG,
                        "Can't detect card generic type, will crash because data wont be loaded");
            }
            parseConfig = GsonParser.get().parseFromJsonString(
                    getConfig(),
                    ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } else {
            final LoggingService loggingService = ServiceProvider.get(LoggingService.class);
            loggingService.log(TAG, "Config not loaded for class "
                    + getClass().getSimpleName().toString());
        }
    }

    @Override
    public int getCardLayout() {
        return 0;
    }

    @Override
    public int getViewType() {
        // The view type is the stored card type number, so each card type can get its own view.
        return getType();
    }

    @Nullable
    public ConfigClass getParsedConfig() {
        return (ConfigClass) parseConfig;
    }

    public void onDeleted(@NotNull final Context context) {

    }

    public String getCoasterTypeName() {
        // A card of type 5 yields "not_implemented_5".
        return "not_implemented_" + getViewType();
    }

    public void setParseConfig(final ConfigClass parseConfig) {
        this.parseConfig = parseConfig;
    }
}
