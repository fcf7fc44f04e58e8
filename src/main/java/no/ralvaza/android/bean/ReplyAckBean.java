/*
 * Holds a reply type, a result and an error code as three ints and passes them between components
 * as a Parcelable. The only constructor takes a Parcel, so instances are built from CREATOR or
 * from a direct Parcel read. getStatus and getU8errorCode return the same field.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyAckBean implements Parcelable, Cloneable {
    private int u16reply_ack_type;
    private int u8error_code;
    private int u8reply_ack_resule;

    public final int describeContents() {
        return 0;
    }

    public final int getU16replyAckType() {
        return this.u16reply_ack_type;
    }

    public final int getU8errorCode() {
        return this.u8error_code;
    }

    public final int getU8replyAckResule() {
        return this.u8reply_ack_resule;
    }

    /** The status of a bind check or bind reply: its error code, 0 when it passed. */
    public final int getStatus() {
        return this.u8error_code;
    }

    /**
     * The parcel order is type, then result, then error code, which differs from the order the
     * fields are declared in. The Parcel constructor follows this write order, so the two methods
     * must change together.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.u16reply_ack_type);
        parcel.writeInt(this.u8reply_ack_resule);
        parcel.writeInt(this.u8error_code);
    }

    public ReplyAckBean(Parcel parcel) {
        this.u16reply_ack_type = parcel.readInt();
        this.u8reply_ack_resule = parcel.readInt();
        this.u8error_code = parcel.readInt();
    }

    public static final Creator<ReplyAckBean> CREATOR = new Creator<ReplyAckBean>() {
        public ReplyAckBean createFromParcel(Parcel parcel) {
            return new ReplyAckBean(parcel);
        }

        public ReplyAckBean[] newArray(int size) {
            return new ReplyAckBean[size];
        }
    };
}
