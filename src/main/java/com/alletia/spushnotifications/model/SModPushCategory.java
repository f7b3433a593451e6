/*
 * Models a push-notification category that is stored as a Room row in the "Categories" table, read
 * from JSON with the title under "strTitle", and passed between components as a Parcelable. id is
 * the primary key, and enabled is saved with the row. thinking is ignored by Room but is parcelled
 * and included in equals and hashCode. The copy constructor and the field constructor both reset
 * thinking to false.
 */
package com.alletia.spushnotifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "Categories")
public class SModPushCategory implements Parcelable {

    /**
     * Sort clause for queries on this table, ordering by the title column alphabetically.
     */
    public static final String DEFAULT_ORDER = "title ASC";

    @PrimaryKey
    public int id;
    @SerializedName("strTitle")
    public String title;
    public boolean enabled;
    @Ignore
    public boolean thinking;

    /**
     * Defaults mark an unset category: id -1, empty title, disabled.
     */
    public SModPushCategory() {
        this.id = -1;
        this.title = "";
        this.enabled = false;
        this.thinking = false;
    }

    /**
     * enabled is a boxed Boolean, so passing null throws a NullPointerException when it is unboxed
     * into the primitive field.
     */
    public SModPushCategory(int id, String title, Boolean enabled) {
        this.id = id;
        this.title = title;
        this.enabled = enabled;
        this.thinking = false;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; each boolean travels as one byte,
     * where any non-zero value is true.
     */
    protected SModPushCategory(Parcel in) {
        id = in.readInt();
        title = in.readString();
        enabled = in.readByte() != 0;
        thinking = in.readByte() != 0;
    }

    /**
     * Copies id, title and enabled but not thinking, so the copy equals the source only when the
     * source's thinking is false.
     */
    public SModPushCategory(SModPushCategory _notificacio) {
        this.id = _notificacio.id;
        this.title = _notificacio.title;
        this.enabled = _notificacio.enabled;
        this.thinking = false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Same unboxing rule as the field constructor: a null argument throws.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "SModPushCategory{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", enabled=" + enabled +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SModPushCategory that = (SModPushCategory) o;

        if (id != that.id) return false;
        if (enabled != that.enabled) return false;
        // thinking takes part in equality, so two categories with the same id, title and enabled
        // differ while one has thinking set.
        if (thinking != that.thinking) return false;
        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        // Built from the same four fields as equals, so equal objects hash the same.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (thinking ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (thinking ? 1 : 0));
    }

    public static final Creator<SModPushCategory> CREATOR = new Creator<SModPushCategory>() {
        @Override
        public SModPushCategory createFromParcel(Parcel in) {
            return new SModPushCategory(in);
        }

        @Override
        public SModPushCategory[] newArray(int size) {
            return new SModPushCategory[size];
        }
    };
}
