/*
 * Plain holder for a number, brand and top-up amounts, filled once through the constructor and
 * read through public fields.
 */
package com.base.consult.module.data;

import com.base.consult.user.UserTopupAmount;

import org.jetbrains.annotations.NotNull;

public class TopupOther {

    @NotNull
    public String msisdn;
    @NotNull
    public String brand;
    @NotNull
    public UserTopupAmount[] amounts;

    public TopupOther(@NotNull String msisdn, @NotNull String brand, @NotNull UserTopupAmount[] amounts) {
        this.msisdn = msisdn;
        this.brand = brand;
        this.amounts = amounts;
    }
}
