/*
 * Receiving side of the IRemoteServiceCallback Binder interface. onTransact unpacks each call and
 * hands it to the subclass's startActivity, and asInterface gives callers either the local object
 * or a proxy around a remote binder.
 */
package com.calnolor.heepay.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder implements IRemoteServiceCallback
{
	private static final String DESCRIPTOR = "com.calnolor.heepay.service.IRemoteServiceCallback";

	private static final int TRANSACTION_startActivity = IBinder.FIRST_CALL_TRANSACTION;

	// Cast an IBinder object into an IRemoteServiceCallback interface, generating
	// a proxy if needed.
	public static IRemoteServiceCallback asInterface(IBinder obj)
	{
		if( obj == null )
			return null;

		// This finds the object only when the binder lives in this process, because the
		// constructor attached it under DESCRIPTOR.
		IInterface iin = obj.queryLocalInterface( DESCRIPTOR );

		if( iin != null && iin instanceof IRemoteServiceCallback )
			return (IRemoteServiceCallback) iin;

		return new RemoteServiceCallbackProxy( obj );
	}

	public RemoteServiceCallbackStub()
	{
		this.attachInterface( this, DESCRIPTOR);
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
	{
		switch(code)
		{
		case INTERFACE_TRANSACTION:
		{
			reply.writeString( DESCRIPTOR );
			return true;
		}
		case TRANSACTION_startActivity:
		{
			data.enforceInterface( DESCRIPTOR );

			Bundle bundle = null;

			// The sender writes an int flag before the Bundle. A flag of 0 means null was sent, so
			// startActivity must accept null.
			if( data.readInt() != 0 )
				bundle = Bundle.CREATOR.createFromParcel( data );

			this.startActivity(bundle);

			reply.writeNoException();

			return true;
		}
		}

		return super.onTransact(code, data, reply, flags);
	}

	public IBinder asBinder() 
	{
		return this;
	}

};
