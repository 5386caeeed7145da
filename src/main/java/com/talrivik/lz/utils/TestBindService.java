/*
 * Bound service whose onBind hands out one Binder per service instance. Transaction code 111 is
 * logged, and every transaction then goes to the default Binder handling.
 */
package com.talrivik.lz.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public class TestBindService extends Service{
    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }
    Binder binder = new Binder(){
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if(code == 111){
                Log.d("tag**", "binder---code------------" +code);
            }
            return super.onTransact(code, data, reply, flags);
        }
    };
}
