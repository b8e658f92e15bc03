/*
 * Persisted consult summary row that also serves as a bindable list item, holding display texts,
 * usage figures, a priority and the owning consultId. ConsultCardRepo stores it, the COLUMN_
 * constants name columns callers can filter or sort on, and the TYPE_ constants are values for the
 * type column. hasUsageStats and getUsagePercentage share the -1 sentinel for missing usage data.
 * mIsMinimised carries no column annotation, so the minimised state is kept only in memory.
 */
package com.base.consult.data.card.consult;

import android.content.Context;

import com.obravia.android.bindable.adapters.IBindable;
import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.Entity;
import com.obravia.android.orm.annotation.PrimaryKey;
import com.obravia.android.orm.annotation.Version;
import com.obravia.android.orm.base.BaseEntity;
import com.base.consult.R;
import com.base.consult.data.database.repo.ConsultCardRepo;

@Entity(repositoryClass = ConsultCardRepo.class)
public class ConsultCard implements BaseEntity, IBindable {

    public static final String COLUMN_CONSULTID = "consultId";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_PRIORITY = "priority";

    public static final int TYPE_USER_INFO = 1;
    public static final int TYPE_CONSULT = 2;
    public static final int TYPE_DATA_GUARD = 3;

    /**
     * Generated by the ORM; the overridden getId returns it as a String, so a card not yet stored
     * reports "0".
     */
    @Column
    @PrimaryKey(generate = true)
    private int id;

    @Column
    private String title = "";

    @Column
    private String description = "";

    @Column
    private String dateInfo = "";

    @Column
    private String lastActivity = "";

    @Column
    private String usageInfo = "";

    @Column
    private String extraInfo = "";

    /**
     * -1 marks missing usage data; any value of 0 or more counts as real usage.
     */
    @Column
    private Integer mUsagePercentage = -1;

    @Column
    private Boolean usageFree = false;

    @Column
    private String footnote = "";

    @Column
    private Integer priority = -1;

    /**
     * Boxed, so a card made with the no-arg constructor holds null here until setConsultId is
     * called.
     */
    @Column
    private Integer consultId;

    @Column
    private boolean unlimited = false;

    /**
     * Versioned column present from schema version 2; -1 means no card type has been set.
     */
    @Column(version = @Version(since = 2))
    private int type = -1;

    private boolean mIsMinimised;

    public ConsultCard() {
    }

    public ConsultCard(int consultId) {
        this.consultId = consultId;

    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDateInfo(String date) {
        this.dateInfo = date;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public void setUsageInfo(String usedPlanInfo) {
        this.usageInfo = usedPlanInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUsagePercentage(Integer usagePercentage) {
        this.mUsagePercentage = usagePercentage;
    }

    public void setUsageFree(Boolean usageFree) {
        this.usageFree = usageFree;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public String getUsageInfo() {
        return usageInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    public Integer getUsagePercentage() {
        // Without stats the method reports 100 rather than the sentinel: -1 or null gives 100,
        // while 40 gives 40.
        return hasUsageStats() ? mUsagePercentage : 100;
    }

    public Boolean getUsageFree() {
        return usageFree;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getConsultId() {
        return consultId;
    }

    public void setConsultId(Integer consultId) {
        this.consultId = consultId;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    @Override
    public int getViewType() {
        // All consult cards share view type 0.
        return 0;
    }


    public boolean hasUsageStats() {
        return mUsagePercentage != null && mUsagePercentage >= 0;
    }

    public boolean isMinimised() {
        return mIsMinimised;
    }

    public void setIsMinised(boolean isMinimized) {
        this.mIsMinimised = isMinimized;
    }

    /**
     * True if this card is the User Info card type or has the user info card title
     */
    public Boolean isGeneralInfoCard(Context context) {
        // Because || short-circuits, the context string is only read when type is not
        // TYPE_USER_INFO, so a card with type -1 is still recognised by a title matching the
        // localised user info title in any letter case.
        return ((type == TYPE_USER_INFO) || title.equalsIgnoreCase(context.getString(R.string.user_info_card_title))) ? true : false;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints only title and priority, e.g. ConsultCard{title='Plan', priority=2}.
        return "ConsultCard{" +
                "title='" + title + '\'' +
                ", priority=" + priority +
                '}';
    }

    public Boolean isUnlimited() {
        return unlimited;
    }
}
