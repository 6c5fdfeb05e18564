/*
 * Base for a Binder service: the constructor registers this object under its descriptor, and
 * onTransact checks incoming calls before handing them to the subclass's dispatchTransact.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public abstract boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags);

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes past LAST_CALL_TRANSACTION go to Binder's own handling first
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface rejects, with a SecurityException, a call whose interface token
            // does not match this descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // A high code that Binder itself does not handle also reaches dispatchTransact, without
        // the token check.
        return dispatchTransact(code, data, reply, flags);
    }
}
