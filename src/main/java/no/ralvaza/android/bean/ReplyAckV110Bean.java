/*
 * Holds only a reply type and result as two ints, without ReplyAckBean's error code. The two
 * parcel layouts are not interchangeable, because ReplyAckBean reads a third int that this class
 * never writes.
 */
package no.ralvaza.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReplyAckV110Bean implements Parcelable, Cloneable {
    private int u16reply_ack_type;
    private int u8reply_ack_resule;

    public final int describeContents() {
        return 0;
    }

    public final int getU16replyAckType() {
        return this.u16reply_ack_type;
    }

    public final int getU8replyAckResule() {
        return this.u8reply_ack_resule;
    }

    /**
     * The type is written first and the result second. The Parcel constructor reads them back in
     * that order.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.u16reply_ack_type);
        parcel.writeInt(this.u8reply_ack_resule);
    }

    public ReplyAckV110Bean(Parcel parcel) {
        this.u16reply_ack_type = parcel.readInt();
        this.u8reply_ack_resule = parcel.readInt();
    }

    public static final Creator<ReplyAckV110Bean> CREATOR = new Creator<ReplyAckV110Bean>() {
        public ReplyAckV110Bean createFromParcel(Parcel parcel) {
            return new ReplyAckV110Bean(parcel);
        }

        public ReplyAckV110Bean[] newArray(int size) {
            return new ReplyAckV110Bean[size];
        }
    };
}
