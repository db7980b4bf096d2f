/*
 * Downloads a URL's body into a local file and returns true only when the whole stream has been
 * copied. Each downloadFile call first refreshes the shared proxy field through detectSystemProxy,
 * so the proxy choice follows the network that is active at that moment.
 */
package com.calnolor.heepay.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader
{
    /**
     * Both timeouts are in milliseconds: 30 * 1000 = 30000, so 30 seconds to connect and 30
     * seconds for each blocking read.
     */
    private int connectTimeout = 30 * 1000;
    private int readTimeout    = 30 * 1000;
    Proxy proxy = null;

    Context context = null;

    public FileDownloader( Context context )
    {
        this.context = context;
        installHostnameVerifier();
    }

    // Uses the system's default proxy when on a mobile network
    private void detectSystemProxy()
    {
        // Reset first so that a download on Wi-Fi after one on mobile data does not reuse the old
        // carrier proxy. A null active network also leaves the connection direct.
        proxy = null;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE )
        {
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if(host != null )
            {
                InetSocketAddress sa = new InetSocketAddress(host, port);
                proxy = new Proxy(Proxy.Type.HTTP, sa);
            }
        }
    }

    private void installHostnameVerifier()
    {
        // The setter is static, so it affects every later HttpsURLConnection in the process.
        HttpsURLConnection.setDefaultHostnameVerifier( new DefaultHostnameVerifier( this ) );
    }

    public boolean downloadFile( Context context, String url, String filePath )
    {
        detectSystemProxy();

        InputStream ins = null;
        FileOutputStream fos = null;

        try
        {
            URL mUrl = new URL( url );

            HttpURLConnection conn = null;

            if (proxy != null)
                conn = (HttpURLConnection)mUrl.openConnection(proxy);
            else
                conn = (HttpURLConnection)mUrl.openConnection();

            conn.setConnectTimeout( connectTimeout );
            conn.setReadTimeout( readTimeout );
            conn.setDoInput( true );
            conn.connect();

            // On an HTTP error status this throws, for example FileNotFoundException on a 404, and
            // the method returns false.
            ins = conn.getInputStream();

            File file = new File( filePath );
            // The parent directory must already exist, or this throws and the method returns
            // false.
            file.createNewFile();

            fos = new FileOutputStream(file);

            byte[] buffer = new byte[1024];

            int nReadSize = ins.read( buffer );

            // read returns -1 at end of stream. With a 1024-byte buffer, a 2500-byte body is
            // written as 1024, 1024 and 452 bytes.
            while( nReadSize > 0 )
            {
                fos.write( buffer, 0, nReadSize );
                nReadSize = ins.read( buffer );
            }
            fos.close();
            ins.close();
            return true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            // Closes the streams when an exception stops the copy part-way. A partly written file
            // stays on disk.
            try
            {
                if (fos != null) fos.close();
                if (ins != null) ins.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
