/*
 * Binder interface with one call that passes a Bundle across processes; RemoteServiceCallbackProxy
 * implements the calling side.
 */
package com.calnolor.heepay.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface
{
	void startActivity(Bundle bundle) throws RemoteException;
}
