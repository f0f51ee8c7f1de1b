/*
 * Carries one address book group between Android components as a Parcelable. writeToParcel writes
 * id, name, groupType and status in that order. The Parcel constructor, reached through CREATOR,
 * reads them back in the same order. ResponseEntity wraps the success flag and the list of groups.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An address book group; status carries its member count.
 */
public class UserAddressBookGroupEntity implements Parcelable {

    private long id;
    private String name;
    private int groupType;
    private int status;

    /**
     * Reads mirror writeToParcel: id with readLong to match writeLong, then the string and the two
     * ints. Any mismatch in order or width misaligns every later field.
     */
    protected UserAddressBookGroupEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        groupType = in.readInt();
        status = in.readInt();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(groupType);
        dest.writeInt(status);
    }

    public static final Creator<UserAddressBookGroupEntity> CREATOR = new Creator<UserAddressBookGroupEntity>() {
        @Override
        public UserAddressBookGroupEntity createFromParcel(Parcel in) {
            return new UserAddressBookGroupEntity(in);
        }

        @Override
        public UserAddressBookGroupEntity[] newArray(int size) {
            return new UserAddressBookGroupEntity[size];
        }
    };

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<UserAddressBookGroupEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserAddressBookGroupEntity> getDATA() {
            return DATA;
        }
    }
}
