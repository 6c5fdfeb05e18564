/*
 * Binder proxy with two calls that each send two object handles, a fixed module name and an int,
 * and get back one wrapped ObjectHandle. The calls share one parcel layout and differ only in the
 * transaction code.
 */
package app.cast2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.binder.RemoteProxy;
import ipc.parcel.ParcelWriter;

import wrapper.ObjectHandle;
import wrapper.ObjectHandleStub;

public final class CastRouterProxy extends RemoteProxy {
    /**
     * Sends code 2 with the layout handle, module name, int, second handle. The reply's strong
     * binder becomes the returned ObjectHandle before the reply is recycled.
     */
    public final ObjectHandle newCastRouter(ObjectHandleStub objectHandle, int i, ObjectHandleStub secondHandle) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, objectHandle);
        obtainRequestParcel.writeString("com.google.android.gms.cast.framework.dynamite");
        obtainRequestParcel.writeInt(i);
        ParcelWriter.writeInterface(obtainRequestParcel, secondHandle);
        Parcel transactAndCheck = transactAndCheck(2, obtainRequestParcel);
        ObjectHandle result = ObjectHandleStub.asInterface(transactAndCheck.readStrongBinder());
        transactAndCheck.recycle();
        return result;
    }

    /**
     * Same layout as newCastRouter but sent as code 3. The two calls differ only in this code, so
     * swapping them would change which remote object is built.
     */
    public final ObjectHandle newCastMediaRouter(ObjectHandleStub objectHandle, int i, ObjectHandleStub secondHandle) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelWriter.writeInterface(obtainRequestParcel, objectHandle);
        obtainRequestParcel.writeString("com.google.android.gms.cast.framework.dynamite");
        obtainRequestParcel.writeInt(i);
        ParcelWriter.writeInterface(obtainRequestParcel, secondHandle);
        Parcel transactAndCheck = transactAndCheck(3, obtainRequestParcel);
        ObjectHandle result = ObjectHandleStub.asInterface(transactAndCheck.readStrongBinder());
        transactAndCheck.recycle();
        return result;
    }

    public CastRouterProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
