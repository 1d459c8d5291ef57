/*
 * Describes one video record, made up of ID, description, upload time and uploader, screen, URL
 * and title, all held as strings. The record can be passed between Android components as a
 * Parcelable. All seven fields are public, and only Title also has accessors.
 */
package jmfs.com.jmfscrm.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class Videos implements Parcelable  {

    /**
     * Because these fields are public, any caller can change them directly without going through a
     * setter.
     */
    public String ID;
    public String VideoDiscription;
    public String UploadedOn;
    public String UploadedBy;
    public String Screen;
    public String VideoURL;
    public String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Videos() {
    }

    /**
     * Assigns the seven arguments to fields in the order they are given, with no null or format
     * checks.
     */
    public Videos(String ID, String videoDiscription, String uploadedOn, String uploadedBy, String screen, String videoURL, String title) {
        this.ID = ID;
        VideoDiscription = videoDiscription;
        UploadedOn = uploadedOn;
        UploadedBy = uploadedBy;
        Screen = screen;
        VideoURL = videoURL;
        this.Title = title;
    }

    /**
     * Reads ID through Title in the order writeToParcel writes them. Changing one side alone
     * misaligns the following reads.
     */
    protected Videos(Parcel in){
        ID=in.readString();
        VideoDiscription=in.readString();
        UploadedOn=in.readString();
        UploadedBy=in.readString();
        Screen=in.readString();
        VideoURL=in.readString();
        Title=in.readString();

    }

    /**
     * Android calls this to rebuild a Videos from a Parcel filled by writeToParcel.
     */
    public static final Creator<Videos> CREATOR = new Creator<Videos>() {
        @Override
        public Videos createFromParcel(Parcel in) {
            return new Videos(in);
        }

        @Override
        public Videos[] newArray(int size) {
            return new Videos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(VideoDiscription);
        dest.writeString(UploadedOn);
        dest.writeString(UploadedBy);
        dest.writeString(Screen);
        dest.writeString(VideoURL);
        dest.writeString(Title);


    }
}
