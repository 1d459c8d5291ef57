/*
 * Carries one notification's fields and lets Android pass them between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same ten fields in the same order. Each
 * nullable Integer is written as a presence byte followed by its value only when present. Strings
 * go through Parcel's own string encoding, and the primitive IsSeen is written as a plain int.
 */
package jmfs.com.jmfscrm.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class TblNotification  implements Parcelable {

    private String EntityType;
    private String FireDate;
    private String Description;
    private Integer CategoryId;
    private String CategoryName;
    private Integer EntityId;
    private String Title;
    private Integer NotificationId;
    /**
     * This is a primitive, so it starts at 0 and is parcelled with no presence byte, unlike the
     * Integer fields around it.
     */
    private int IsSeen;
    private Integer NotificationUnseenCount;

    public TblNotification() {

    }

    public String getEntityType() {
        return EntityType;
    }

    public void setEntityType(String entityType) {
        EntityType = entityType;
    }

    public String getFireDate() {
        return FireDate;
    }

    public void setFireDate(String fireDate) {
        FireDate = fireDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Integer getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(Integer categoryId) {
        CategoryId = categoryId;
    }

    public Integer getEntityId() {
        return EntityId;
    }

    public void setEntityId(Integer entityId) {
        EntityId = entityId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Integer getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(Integer notificationId) {
        NotificationId = notificationId;
    }

    public int  getSeen() {
        return IsSeen;
    }

    public void setSeen(int seen) {
        IsSeen = seen;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public Integer getNotificationUnseenCount() {
        return NotificationUnseenCount;
    }

    public void setNotificationUnseenCount(Integer notificationUnseenCount) {
        NotificationUnseenCount = notificationUnseenCount;
    }



    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel produced by
     * writeToParcel.
     */
    public static final Creator<TblNotification> CREATOR = new Creator<TblNotification>() {
        @Override
        public TblNotification createFromParcel(Parcel in) {
            return new TblNotification(in);
        }

        @Override
        public TblNotification[] newArray(int size) {
            return new TblNotification[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, including each presence byte.
     * Adding, removing or reordering a field on one side only shifts every later read onto the
     * wrong data.
     */
    protected TblNotification(Parcel in){
        EntityType=in.readString();
        FireDate=in.readString();
        Description=in.readString();
        // A 0 marker means null and no int follows. Any other byte means an int follows. For
        // example, CategoryId 5 is written as byte 1 then int 5 and read back as 5, while null is
        // written as byte 0 alone.
        CategoryId=in.readByte() == 0 ? null : in.readInt();
        CategoryName=in.readString();
        EntityId=in.readByte() == 0? null : in.readInt();
        Title=in.readString();
        NotificationId=in.readByte()==0 ? null : in.readInt();
        // No marker byte precedes this value, because IsSeen is a primitive that writeToParcel
        // always writes.
        IsSeen = in.readInt() ;
        NotificationUnseenCount=in.readByte() == 0? null : in.readInt();
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(EntityType);
        parcel.writeString(FireDate);
        parcel.writeString(Description);
        // The byte tells the reader whether an int follows. Without it, a null here could not be
        // told apart from a real value.
        if(CategoryId==null){
            parcel.writeByte((byte)0);
        }else{
            parcel.writeByte((byte)1);
            parcel.writeInt(CategoryId);
        }
        parcel.writeString(CategoryName);
        if(EntityId==null){
            parcel.writeByte((byte)0);
        }else{
            parcel.writeByte((byte)1);
            parcel.writeInt(EntityId);
        }
        parcel.writeString(Title);
        if(NotificationId==null){
            parcel.writeByte((byte)0);
        }else{
            parcel.writeByte((byte)1);
            parcel.writeInt(NotificationId);
        }
        parcel.writeInt(IsSeen);
        if(NotificationUnseenCount==null){
            parcel.writeByte((byte)0);
        }else{
            parcel.writeByte((byte)1);
            parcel.writeInt(NotificationUnseenCount);
        }

    }
}
