/*
 * Holds one top-up option: either a fixed amount or a variable range from min to max. It also
 * carries an optional promotion and a preferred flag. The typed constructors set the type
 * directly. When the no-argument constructor is used, the type is derived lazily from the raw type
 * string on the first call to getType. For a variable option, amount stays 0 until setAmount is
 * called.
 */
package com.base.consult.user;

import org.jetbrains.annotations.Nullable;

public class UserTopupAmount {

    private String type;
    private int amount;
    private int min;
    private int max;

    public enum Type {
        FIXED, VARIABLE
    }

    private Type mType;

    @Nullable
    private String promotion;
    private Boolean mIsPreferred = false;

    public UserTopupAmount(){
        this.mIsPreferred = false;
    }

    public UserTopupAmount(int min, int max, String promotion) {
        this.min = min;
        this.max = max;
        this.promotion = promotion;
        this.mType = Type.VARIABLE;
        this.mIsPreferred = false;
    }

    public UserTopupAmount(String promotion, int amount) {
        this.promotion = promotion;
        this.amount = amount;
        this.mType = Type.FIXED;
        this.mIsPreferred = false;
    }

    public Type getType() {
        // The parsed result is cached; if it is null, parsing simply runs again on the next call.
        if (mType == null) {
            mType = parseType(type);
        }
        return mType;
    }

    public String getPromotion() {
        return promotion;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    private Type parseType(String s) {
        // Matching ignores case: "FIXED" or "Fixed" give FIXED, "variable" gives VARIABLE, and
        // null, empty or any other text gives null.
        if (s != null && s.length() > 0) {
            if (s.equalsIgnoreCase("fixed")) {
                return Type.FIXED;
            } else if (s.equalsIgnoreCase("variable")) {
                return Type.VARIABLE;
            }
        }
        return null;
    }

    public Boolean isPreferred() {
        return mIsPreferred;
    }

    public void setIsPreferred(Boolean isPreferred) {
        mIsPreferred = isPreferred;
    }

}
