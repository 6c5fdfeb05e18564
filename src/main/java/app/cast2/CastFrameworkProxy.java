/*
 * Wraps remote binder calls that each return a new remote object handle. Every method fills a
 * request parcel in the same order: the caller's handle, a fixed module-name string, then
 * call-specific values. It then sends the parcel with its own transaction code and reads one
 * strong binder back as an ObjectHandle. The write order and the codes 2, 4, 7 and 8 must match
 * what the remote side reads, or the call reads the wrong fields.
 */
package app.cast2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.binder.RemoteProxy;
import ipc.parcel.ParcelWriter;

import wrapper.ObjectHandle;
import wrapper.ObjectHandleStub;

public final class CastFrameworkProxy extends RemoteProxy {
    /**
     * Sends code 2 with the handle, module name and int. The returned binder is wrapped through
     * ObjectHandleStub.asInterface before the reply parcel is recycled, because the parcel must
     * not be read after recycling.
     */
    public final ObjectHandle newCastContext(ObjectHandleStub objectHandle, int i) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, objectHandle);
        obtainRequestParcel.writeString("com.google.android.gms.cast.framework.dynamite");
        obtainRequestParcel.writeInt(i);
        Parcel transactAndCheck = transactAndCheck(2, obtainRequestParcel);
        ObjectHandle result = ObjectHandleStub.asInterface(transactAndCheck.readStrongBinder());
        transactAndCheck.recycle();
        return result;
    }

    /**
     * Same parcel layout as newCastContext, but sent under code 4, so the remote side treats it as
     * a different call.
     */
    public final ObjectHandle newCastSession(ObjectHandleStub objectHandle, int i) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, objectHandle);
        obtainRequestParcel.writeString("com.google.android.gms.cast.framework.dynamite");
        obtainRequestParcel.writeInt(i);
        Parcel transactAndCheck = transactAndCheck(4, obtainRequestParcel);
        ObjectHandle result = ObjectHandleStub.asInterface(transactAndCheck.readStrongBinder());
        transactAndCheck.recycle();
        return result;
    }

    /**
     * Sends code 7 and writes the boolean as an int, 1 for true and 0 for false, followed by the
     * long, so the remote side reads an int and then a long.
     */
    public final ObjectHandle newCastSessionSeeded(ObjectHandleStub objectHandle, boolean z, long j) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, objectHandle);
        obtainRequestParcel.writeString("com.google.android.gms.cast.framework.dynamite");
        obtainRequestParcel.writeInt(z ? 1 : 0);
        obtainRequestParcel.writeLong(j);
        Parcel transactAndCheck = transactAndCheck(7, obtainRequestParcel);
        ObjectHandle result = ObjectHandleStub.asInterface(transactAndCheck.readStrongBinder());
        transactAndCheck.recycle();
        return result;
    }

    /**
     * The second handle is written last, after the int, and the call goes out under code 8.
     */
    public final ObjectHandle newCastSessionWithContext(ObjectHandleStub objectHandle, int i, ObjectHandleStub secondHandle) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, objectHandle);
        obtainRequestParcel.writeString("com.google.android.gms.cast.framework.dynamite");
        obtainRequestParcel.writeInt(i);
        ParcelWriter.writeInterface(obtainRequestParcel, secondHandle);
        Parcel transactAndCheck = transactAndCheck(8, obtainRequestParcel);
        ObjectHandle result = ObjectHandleStub.asInterface(transactAndCheck.readStrongBinder());
        transactAndCheck.recycle();
        return result;
    }

    public CastFrameworkProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
