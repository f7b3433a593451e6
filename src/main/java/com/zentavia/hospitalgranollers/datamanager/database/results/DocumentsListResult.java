/*
 * Carries the Model_Document list that arrives under the JSON key documents and moves it through a
 * Parcel as a typed list. setArticles is the setter for that list. The constructor starts with an
 * empty list, but nothing replaces a null set later.
 */
package com.zentavia.hospitalgranollers.datamanager.database.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Document;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentsListResult extends HGBasicWSResult
        implements Parcelable
{
    @SerializedName("documents")
    protected ArrayList<Model_Document> documents;

    //region Getters i setters


    public ArrayList<Model_Document> getDocuments() {
        // Unlike the visites wrapper, no lazy creation happens here, so this returns null after
        // setArticles(null) or after reading a parcelled null list.
        return documents;
    }

    public void setArticles(ArrayList<Model_Document> documents) {
        this.documents = documents;
    }

    //endregion

    //region Constructor

    public DocumentsListResult()
    {
        super();
        setArticles(new ArrayList<Model_Document>());
    }

    //endregion

    //region Parcelable


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.documents);
    }

    /**
     * Protected so subclasses can rebuild the list from a Parcel. Elements are read through
     * Model_Document.CREATOR, matching writeTypedList above.
     */
    protected DocumentsListResult(Parcel in) {
        this.documents = in.createTypedArrayList(Model_Document.CREATOR);
    }

    public static final Creator<DocumentsListResult> CREATOR = new Creator<DocumentsListResult>() {
        @Override
        public DocumentsListResult createFromParcel(Parcel source) {
            return new DocumentsListResult(source);
        }

        @Override
        public DocumentsListResult[] newArray(int size) {
            return new DocumentsListResult[size];
        }
    };

    //endregion

}
