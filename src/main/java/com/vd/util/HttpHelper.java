/*
 * Blocking HTTP GET and POST helpers on the Apache client that return the response body as a
 * string, or null on failure or on a status of 400 and above. Both helpers pass the URL through
 * routed first and build a fresh client with 5-second connect and read timeouts for each request.
 * Each request runs through the NBSInstrumentation.execute wrapper. Caught exceptions are logged
 * through TextTracer and are not rethrown.
 */
package com.vd.util;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.vd.log.TextTracer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@NBSInstrumented
public class HttpHelper
{
	/**
	 * The server setting: with the system property tvportal.server (e.g. http://127.0.0.1:18080) set,
	 * scheme://HOST/path?query goes to <tvportal.server>/HOST/path?query; unset, the url is kept.
	 */
	public static String routed(String url)
	{
		String server = System.getProperty("tvportal.server");
		return server == null ? url : url.replaceFirst("^https?://", server + "/");
	}

	public static String httpGet(String url, String query) 
	{
		try
		{
	        // The query is appended after '?' exactly as given, so it must already be encoded. A
	        // null query appends the literal text "null".
	        HttpGet httpGet = new HttpGet(routed(url + "?"+ query));
			BasicHttpParams btp = new BasicHttpParams();
			// A stalled connect or read fails after 5000 ms with an IOException, which the catch
			// below turns into a null result.
			HttpConnectionParams.setConnectionTimeout( btp, 5000 );
			HttpConnectionParams.setSoTimeout( btp, 5000 );
			HttpClient httpClient = new DefaultHttpClient(btp);
			HttpResponse resp = null;
			if (httpClient instanceof HttpClient) {
			    resp = NBSInstrumentation.execute(httpClient, httpGet);
			} else {
			    resp = httpClient.execute(httpGet);
			}
			
			// A status of 400 and above skips the body entirely and falls through to return null.
			if (resp.getStatusLine().getStatusCode()< 400)
			{
				if (resp.getEntity().isStreaming())
				{
					BufferedReader reader   = new BufferedReader(new InputStreamReader( resp.getEntity().getContent()));
			        StringBuilder buffer = new StringBuilder();		        
			        // readLine strips line terminators and the loop adds none back, so a
			        // multi-line body comes back as one joined line. The url parameter is reused
			        // to hold each line.
			        while((url=reader.readLine())!=null)
			        {
			            buffer.append( url );		            
			        }
			        return buffer.toString();
				}
				else
				{
					return resp.getEntity().getContent().toString();
				}
			}			
		}
		catch(UnknownHostException ex)
		{
			// Each failure type is logged under its own message, and control then falls through to
			// return null, so callers must handle a null result.
			TextTracer.error("[HttpHelper.httpGet]","UnknownHostException occurred while sending: " + ex.getMessage(),ex);
		} catch (ClientProtocolException ex) {			
			TextTracer.error("[HttpHelper.httpGet]","ClientProtocolException occurred while sending: " + ex.getMessage(),ex);
		} catch (IOException ex) {			
			TextTracer.error("[HttpHelper.httpGet]","IOException occurred while sending: " + ex.getMessage(),ex);
		} catch (Exception ex)
		{
			TextTracer.error("[HttpHelper.httpGet]","Exception occurred while sending: " + ex.getMessage(),ex);
		}
		return null ;
		
	}
	
	public static String httpPost(String url, String data)
	{
		try
		{			
		    HttpPost httpPost = new HttpPost( routed(url) );
			// The body is encoded as UTF-8 text.
			httpPost.setEntity( new StringEntity( data,"UTF-8" ) );
			BasicHttpParams btp = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout( btp, 5000 );
			HttpConnectionParams.setSoTimeout( btp, 5000 );
			HttpClient httpClient = new DefaultHttpClient(btp);
			HttpResponse resp = null;
			if (httpClient instanceof HttpClient) {
			    resp = NBSInstrumentation.execute(httpClient, httpPost);
			} else {
			    resp = httpClient.execute(httpPost);
			}
			
			// Same rule as GET: only a status below 400 returns a body.
			if (resp.getStatusLine().getStatusCode()<400)
			{
				if (resp.getEntity().isStreaming())
				{
					BufferedReader reader   = new BufferedReader(new InputStreamReader( resp.getEntity().getContent()));
			        StringBuilder buffer = new StringBuilder();		        
			        // As in httpGet, lines are concatenated without separators.
			        while((url=reader.readLine())!=null)
			        {
			            buffer.append( url );		            
			        }
			        return buffer.toString();
				}
				else
				{
					return resp.getEntity().getContent().toString();
				}
			}			
		}
		catch(UnknownHostException ex)
		{
			// POST failures are logged the same way as GET failures and also yield null.
			TextTracer.error("[HttpHelper.httpGet]","UnknownHostException occurred while sending: " + ex.getMessage(),ex);
		} catch (ClientProtocolException ex) {			
			TextTracer.error("[HttpHelper.httpGet]","ClientProtocolException occurred while sending: " + ex.getMessage(),ex);
		} catch (IOException ex) {			
			TextTracer.error("[HttpHelper.httpGet]","IOException occurred while sending: " + ex.getMessage(),ex);
		} catch (Exception ex)
		{
			TextTracer.error("[HttpHelper.httpGet]","Exception occurred while sending: " + ex.getMessage(),ex);
		}
		return null ;
	}
}
