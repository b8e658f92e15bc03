/*
 * Holds a brand, a phone number and a minimum-to-maximum range, with getMin normalising the lower
 * bound.
 */
package com.base.consult.module.models;

import org.jetbrains.annotations.NotNull;

public class InvoiceOther {
  private float min;
  private float max;
  private String mBrand;
  private String msisdn;

  public InvoiceOther(float min, float max, @NotNull String brand, @NotNull String msisdn) {
    this.min = min;
    this.max = max;
    this.mBrand = brand;
    this.msisdn = msisdn;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public float getMin() {
    // Rounds to the nearest whole number but never below 1: 0.4 gives 1, 2.4 gives 2 and 2.6 gives
    // 3.
    return min < 1F ? 1F : Math.round(min);
  }

  public float getMax() {
    return max;
  }

  public String getBrand() {
    return mBrand;
  }
}
