/*
 * MultiSelectData represents one item in a multi-select list: an int id, a display value, a
 * selected flag, an optional description and a FamilyID string. It is Parcelable, so items and
 * their selection state can be passed between Android components. writeToParcel and the Parcel
 * constructor handle all five fields in the same order.
 */
package jmfs.com.jmfscrm.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiSelectData implements Parcelable {
    private int id;
    private String value;
    /**
     * Starts false on every path, including the no-arg and two-string constructors, so new items
     * appear unselected until setSelected(true) is called.
     */
    private boolean selected = false;
    private String description;
    private String FamilyID;

    public MultiSelectData(){

    }
    public MultiSelectData(int id, String value) {
        this.value = value;
        this.id=id;
        this.selected=false;
    }

    public MultiSelectData(int id, String value,String des) {
        this.value = value;
        this.id=id;
        this.selected=false;
        this.description=des;
    }

    /**
     * Reads the five fields in the order writeToParcel writes them, and selected comes back true
     * for any nonzero byte.
     */
    protected MultiSelectData(Parcel in) {
        id = in.readInt();
        value = in.readString();
        selected = in.readByte() != 0;
        description = in.readString();
        FamilyID=in.readString();
    }

    public static final Creator<MultiSelectData> CREATOR = new Creator<MultiSelectData>() {
        @Override
        public MultiSelectData createFromParcel(Parcel in) {
            return new MultiSelectData(in);
        }

        @Override
        public MultiSelectData[] newArray(int size) {
            return new MultiSelectData[size];
        }
    };

    /**
     * Sets only value and FamilyID, so id stays 0 and description stays null; items built this way
     * all share id 0 and cannot be told apart by id.
     */
    public MultiSelectData(String value,String familyID){
              this.value=value;
              this.FamilyID=familyID;

    }
    public String getFamilyID() {
        return FamilyID;
    }

    public void setFamilyID(String familyID) {
        this.FamilyID = familyID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(value);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(description);
        dest.writeString(FamilyID);
    }
}
