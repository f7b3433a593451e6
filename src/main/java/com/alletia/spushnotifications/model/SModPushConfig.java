/*
 * Holds a configuration result from the web service, where Gson reads only the numeric "id". id
 * defaults to -1 when the JSON lacks it. The class can travel as a Parcelable that carries just
 * that id, and it has a copy constructor.
 */
package com.alletia.spushnotifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alletia.spushnotifications.datamanager.webservices.results.base.BasicResult;

public class SModPushConfig extends BasicResult implements Parcelable {

    @SerializedName("id")
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SModPushConfig() {
        this.id = -1;
    }

    /**
     * Copies only id, which is the sole field.
     */
    public SModPushConfig(SModPushConfig _notificacio) {
        this.id = _notificacio.id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, read back by the private Parcel constructor below.
        dest.writeInt(this.id);
    }

    private SModPushConfig(Parcel in) {
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<SModPushConfig> CREATOR = new Parcelable.Creator<SModPushConfig>() {
        public SModPushConfig createFromParcel(Parcel source) {
            return new SModPushConfig(source);
        }

        public SModPushConfig[] newArray(int size) {
            return new SModPushConfig[size];
        }
    };

    @Override
    public String toString() {
        return "SModPushConfig{" +
                       "id=" + id +
                       '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
