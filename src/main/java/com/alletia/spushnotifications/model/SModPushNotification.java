/*
 * Models one push notification that is stored as a Room row in "Notificacions", read from
 * web-service JSON and passed as a Parcelable. id, mapped from "nid", is the non-null primary key.
 * The raw date string from "strDate" is ignored by Room. getData turns that string into the Date
 * field the first time it is needed and keeps the result. Equality, hashing and parcelling use the
 * fields directly, so the date counts only once it has been set or parsed.
 */
package com.alletia.spushnotifications.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.alletia.spushnotifications.room.typeConverter.PushDataTypeConverter;

import java.util.Date;

@Entity(tableName = "Notificacions")
public class SModPushNotification implements Parcelable {

    /**
     * Sort clause that orders stored notifications by the data column, descending.
     */
    public static final String DEFAULT_ORDER = "data DESC";

    @PrimaryKey
    @NonNull
    @SerializedName("nid")
    public String id;
    @SerializedName("strDesc")
    private String descripcio;
    /**
     * Only JSON fills this field; Room does not store it, so a notification loaded from the
     * database has it null and relies on data.
     */
    @Ignore
    @SerializedName("strDate")
    private String strDate;
    private java.util.Date data;
    public boolean isNew;
    @SerializedName("strCode")
    public String code;
    @SerializedName("strValue")
    private String value;
    @SerializedName("attachment-url")
    private String urlImg;

    /**
     * A new notification starts as unread (isNew true) with no date; getData parses strDate on
     * first call.
     */
    public SModPushNotification() {
        this.id = "";
        this.descripcio = "";
        this.data = null;
        this.isNew = true;
        this.code = "";
        this.value = "";
        this.urlImg = "";
    }

    /**
     * isNew is a boxed Boolean, so a null argument throws a NullPointerException on unboxing.
     */
    public SModPushNotification(String id, String descripcio, Date data, Boolean isNew, String code, String value, String urlImg) {
        this.id = id;
        this.descripcio = descripcio;
        this.data = data;
        this.isNew = isNew;
        this.code = code;
        this.value = value;
        this.urlImg = urlImg;
    }

    /**
     * strDate is not copied, so a copy whose data is still null has no raw date for getData to
     * parse.
     */
    public SModPushNotification(SModPushNotification _notificacio) {
        this.id = _notificacio.id;
        this.descripcio = _notificacio.descripcio;
        this.data = _notificacio.data;
        this.isNew = _notificacio.isNew;
        this.code = _notificacio.code;
        this.value = _notificacio.value;
        this.urlImg = _notificacio.urlImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescripcio() {
        return descripcio;
    }

    public void setDescripcio(String descripcio) {
        this.descripcio = descripcio;
    }

    public java.util.Date getData() {
        // Parsing happens only while data is null; once toDate returns a value it is cached and
        // later calls skip the converter.
        if (data == null) {
            //Strdate es la manera d'identificar-la a la webservice. Aqui, convertim
            try {
                // If the converter returns null without throwing, data stays null and null is
                // returned.
                data = PushDataTypeConverter.toDate(strDate);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
                // The current time is returned but not stored, so data stays null and each later
                // call parses again and may yield a different time.
                return new Date(); // retornem data actual
            }
        }
        return data;
    }

    public void setData(java.util.Date data) {
        this.data = data;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    @Override
    public String toString() {
        return "SModPushNotification{" +
                "id='" + id + '\'' +
                ", descripcio='" + descripcio + '\'' +
                ", data=" + data +
                ", isNew=" + isNew +
                ", code='" + code + '\'' +
                ", value='" + value + '\'' +
                ", urlImg='" + urlImg + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SModPushNotification that = (SModPushNotification) o;

        if (isNew != that.isNew) return false;
        // id is dereferenced without a null check, relying on the @NonNull primary-key rule.
        if (!id.equals(that.id)) return false;
        if (descripcio != null ? !descripcio.equals(that.descripcio) : that.descripcio != null)
            return false;
        // Compares the stored data field, not getData, so a notification whose date is still
        // unparsed is unequal to the same notification after parsing.
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return urlImg != null ? urlImg.equals(that.urlImg) : that.urlImg == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals and, like it, excludes strDate.
        int result = id.hashCode();
        result = 31 * result + (descripcio != null ? descripcio.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (isNew ? 1 : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (urlImg != null ? urlImg.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // strDate is parcelled as well, so an unparsed date (sent as -1) can still be parsed
        // after unparcelling.
        dest.writeString(this.id);
        dest.writeString(this.descripcio);
        // -1 marks a null date; a Date of exactly -1 ms would also come back as null.
        dest.writeLong(this.data != null ? this.data.getTime() : -1);
        dest.writeByte((byte) (this.isNew ? 1 : 0));
        dest.writeString(this.code);
        dest.writeString(this.value);
        dest.writeString(this.urlImg);
        dest.writeString(this.strDate);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, with strDate last; changing
     * either order shifts every later value.
     */
    protected SModPushNotification(Parcel in) {
        this.id = in.readString();
        this.descripcio = in.readString();
        long tmpData = in.readLong();
        // Turns the -1 marker back into a null date, so getData can fall back to the unparcelled
        // strDate.
        this.data = tmpData == -1 ? null : new Date(tmpData);
        this.isNew = in.readByte() != 0;
        this.code = in.readString();
        this.value = in.readString();
        this.urlImg = in.readString();
        this.strDate = in.readString();
    }

    public static final Parcelable.Creator<SModPushNotification> CREATOR = new Parcelable.Creator<SModPushNotification>() {
        @Override
        public SModPushNotification createFromParcel(Parcel source) {
            return new SModPushNotification(source);
        }

        @Override
        public SModPushNotification[] newArray(int size) {
            return new SModPushNotification[size];
        }
    };
}
