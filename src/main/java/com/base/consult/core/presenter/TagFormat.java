package com.base.consult.core.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class TagFormat {

  private final String format;

  private final Map<String, Object> tags = new LinkedHashMap<>();

  @NonNull
  public static TagFormat from(@NonNull String format) {
    return new TagFormat(format);
  }

  @NonNull
  public static TagFormat from(@NonNull Context context, @StringRes int stringRes) {
    return new TagFormat(context.getString(stringRes));
  }

  private TagFormat(@NonNull String format) {
    this.format = format;
  }

  @NonNull
  public TagFormat with(@NonNull String key, @NonNull Object value) {
    // The key becomes a regex matching {{key}}. The key is not quoted, so regex characters in it
    // keep their meaning. The value is inserted literally.
    tags.put("\\{\\{" + key + "\\}\\}", value);
    return this;
  }

  @NonNull
  public String format() {
    String formatted = format;
    // Tags are replaced in insertion order, so a value holding a later tag is replaced again. For
    // example, with("a","{{b}}").with("b","x") turns "{{a}}" into "x".
    for (Map.Entry<String, Object> tag : tags.entrySet()) {
      formatted = formatted.replaceAll(tag.getKey(),
          Matcher.quoteReplacement(tag.getValue().toString()));
    }
    return formatted;
  }

}
