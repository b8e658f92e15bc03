/*
 * Persistent record of a single top-up, stored by the ORM under the entity name TopUp_v2 with
 * TopUpRepo as its repository. The full constructor turns a day-first date-time string into epoch
 * milliseconds and falls back to the current time when parsing fails; the remaining members are
 * plain getters and setters. Equality and hashing look only at date, amount, target number and
 * payment number, so two records that differ just in id, origin or initiator compare equal.
 */
package com.base.consult.module.model;

import android.support.annotation.Nullable;

import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.Entity;
import com.obravia.android.orm.annotation.PrimaryKey;
import com.obravia.android.orm.base.BaseEntity;
import com.base.consult.module.data.TopUpRepo;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

@Entity(name = "TopUp_v2", repositoryClass = TopUpRepo.class)
public class TopUp implements BaseEntity {

  public static final String COLUMN_ID = "_id";
  public static final String COLUMN_DATE = "date";

  public static final String TAG = "base_topup_model";

  /**
   * Marked for generated keys; until a key is assigned the int stays 0, so getId returns "0".
   */
  @PrimaryKey(generate = true)
  @Column() private int id;
  /**
   * Epoch milliseconds rather than a formatted string; the constructor does the conversion.
   */
  @Column() private Long date;
  @Column() private Float amount;
  @Column() private String targetMsisdn;
  @Column() private String paymentMsisdn;
  @Column() private String origin;
  @Column() private String initiator;

  public TopUp() { }

  public TopUp(String date, Float amount, String targetMsisdn, String paymentMsisdn, String
      origin, String initiator) {
    try {
      // Parsed with the device's default time zone and locale, day before month, so the same
      // string can map to different instants on differently configured devices.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
      Date parsedDate = dateFormat.parse(date);
      Timestamp timestamp = new Timestamp(parsedDate.getTime());
      // The Timestamp carries the same millisecond value, so the column ends up holding the parsed
      // instant as epoch milliseconds.
      this.date = timestamp.getTime();
    } catch (Exception e) {
      // Any exception from parsing, such as a malformed string, records the moment of construction
      // instead, so date is always set after this constructor.
      this.date = System.currentTimeMillis();
    }

    this.origin = origin;
    this.amount = amount;
    this.targetMsisdn = targetMsisdn;
    this.paymentMsisdn = paymentMsisdn;
    this.initiator = initiator;
  }

  @Override
  public String getId() {
    // The int key is turned into text because BaseEntity exposes ids as strings.
    return String.valueOf(id);
  }

  public Long getDate() {
    return date;
  }

  public void setDate(Long date) {
    this.date = date;
  }

  public Float getAmount() {
    return amount;
  }

  public void setAmount(Float amount) {
    this.amount = amount;
  }

  public String getTargetMsisdn() {
    return targetMsisdn;
  }

  public void setTargetMsisdn(String targetMsisdn) {
    this.targetMsisdn = targetMsisdn;
  }

  @Nullable
  public String getPaymentMsisdn() {
    return paymentMsisdn;
  }

  public void setPaymentMsisdn(String paymentMsisdn) {
    this.paymentMsisdn = paymentMsisdn;
  }

  public String getOrigin() {
    return origin;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  @Nullable
  public String getInitiator() {
    return initiator;
  }

  public void setInitiator(String initiator) {
    this.initiator = initiator;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TopUp topUp = (TopUp) o;

    // Float.equals compares bit patterns, so 0.0f and -0.0f are unequal here while two NaN amounts
    // are equal.
    if (amount != null ? !amount.equals(topUp.amount) : topUp.amount != null) return false;
    if (date != null ? !date.equals(topUp.date) : topUp.date != null) return false;
    if (paymentMsisdn != null ? !paymentMsisdn.equals(topUp.paymentMsisdn) : topUp.paymentMsisdn
        != null)
      return false;
    if (targetMsisdn != null ? !targetMsisdn.equals(topUp.targetMsisdn) : topUp.targetMsisdn != null)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals with the usual 31 multiplier and 0 for null, so equal
    // objects always get equal hashes.
    int result = date != null ? date.hashCode() : 0;
    result = 31 * result + (amount != null ? amount.hashCode() : 0);
    result = 31 * result + (targetMsisdn != null ? targetMsisdn.hashCode() : 0);
    result = 31 * result + (paymentMsisdn != null ? paymentMsisdn.hashCode() : 0);

    return result;
  }

  @Override
  public String toString() {
    // Lists all seven fields, including the ones equals ignores.
    return "TopUp{" +
            "id=" + id +
            ", date=" + date +
            ", amount=" + amount +
            ", targetMsisdn='" + targetMsisdn + '\'' +
            ", paymentMsisdn='" + paymentMsisdn + '\'' +
            ", origin='" + origin + '\'' +
            ", initiator='" + initiator + '\'' +
            '}';
  }
}
