/*
 * Client-side binder proxy: each call writes an interface token and its arguments into a Parcel
 * and performs a blocking transaction.
 */
package com.calnolor.heepay.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Marshals the calls of IRemoteServiceCallback to a remote binder, as RemoteServiceCallbackStub reads them.
class RemoteServiceCallbackProxy implements IRemoteServiceCallback
{
	/**
	 * Must equal the token the receiving side checks, or the call is rejected.
	 */
	private static final String DESCRIPTOR = "com.calnolor.heepay.service.IRemoteServiceCallback";

	private static final int TRANSACTION_startActivity = IBinder.FIRST_CALL_TRANSACTION;

	private final IBinder remote;

	RemoteServiceCallbackProxy( IBinder remote )
	{
		this.remote = remote;
	}

	public void startActivity(Bundle bundle) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try
		{
			data.writeInterfaceToken( DESCRIPTOR );
			if( bundle != null )
			{
				// A leading 1 or 0 tells the reader whether a Bundle follows; a null bundle is
				// sent as just 0.
				data.writeInt( 1 );
				bundle.writeToParcel( data, 0 );
			}
			else
			{
				data.writeInt( 0 );
			}
			remote.transact( TRANSACTION_startActivity, data, reply, 0 );
			// Rethrows any exception the remote side wrote into the reply.
			reply.readException();
		}
		finally
		{
			// Both parcels go back to the pool even when transact or readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	public IBinder asBinder()
	{
		return remote;
	}
}
