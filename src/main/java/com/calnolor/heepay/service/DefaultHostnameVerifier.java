/*
 * A HostnameVerifier that wraps the HTTPS default verifier captured when the instance is built.
 */
package com.calnolor.heepay.service;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Verifier that FileDownloader installs: a host is accepted when it is the session's peer and the
// verifier in place before it accepts it.
public class DefaultHostnameVerifier implements HostnameVerifier
{
	private final HostnameVerifier previous;

	public DefaultHostnameVerifier( FileDownloader downloader )
	{
		// The default is captured once, here, so making this instance the default afterwards
		// chains to the earlier verifier, not to itself.
		this.previous = HttpsURLConnection.getDefaultHostnameVerifier();
	}

	public boolean verify( String hostname, SSLSession session )
	{
		// Short-circuits: the earlier verifier is consulted only when the name matches the peer
		// host, and a null peer host gives false.
		return hostname.equalsIgnoreCase( session.getPeerHost() ) && previous.verify( hostname, session );
	}
}
