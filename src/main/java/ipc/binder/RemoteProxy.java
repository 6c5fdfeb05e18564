/*
 * Base for the client side of a Binder interface: a subclass builds a request with
 * obtainRequestParcel, writes its arguments, then calls transactAndCheck with a transaction code.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final int kind;
    public final String descriptor;
    public final IBinder remote;

    public RemoteProxy(IBinder remote, String descriptor, int kind) {
        this.kind = kind;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.kind) {
            case 0:
                return this.remote;
            default:
                return this.remote;
        }
    }

    /**
     * The token written here is what the service side checks with enforceInterface.
     */
    public Parcel obtainRequestParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    /**
     * The request is always recycled. The returned reply belongs to the caller, who must recycle
     * it. A RuntimeException, including one rethrown by readException, recycles the reply before
     * propagating.
     */
    public Parcel transactAndCheck(int code, Parcel request) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.remote.transact(code, request, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }
}
