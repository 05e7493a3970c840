/*
 * Checks whether the server accepts the given credentials and product by posting a ping request
 * and reading the status from its XML reply. The constructor fixes the URI and an immutable base
 * parameter list. Each ping copies that list, adds method=ping and posts it, then wraps the reply
 * in ResponseParser and PingResponse to get the status flag.
 */
package com.evrivo.sync;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class PingClient
{
	public static int lastStatus = -1;
	
	private HttpClient httpClient;
	private HttpPost request;
	private List params;
	
	public PingClient(URI uri, String email, String password, String productId) 
	{
	    httpClient = new DefaultHttpClient();
	    request = new HttpPost();
	    request.setURI(uri);
	    List private_params = new ArrayList();
	    // The auth value is the email and the encoded password joined by a colon.
	    private_params.add(new BasicNameValuePair(RequestParam.AUTH.toString(), (new StringBuilder()).append(email).append(":").append(PasswordEncoder.encode(password.getBytes())).toString()));
	    private_params.add(new BasicNameValuePair(RequestParam.PRODUCT_ID.toString(), productId));
	    // Unmodifiable so the shared base cannot be altered; ping copies it before adding its own
	    // entry.
	    params = Collections.unmodifiableList(private_params);
	}

	public final boolean ping() throws IOException
	{
	    boolean statusOk = false;
	    // A fresh post per call leaves the template request unchanged.
	    HttpPost httpPost = new HttpPost();
	    httpPost.setURI(request.getURI());
	    List list = new LinkedList(params);
	    list.add(new BasicNameValuePair(RequestParam.METHOD.toString(), ApiMethod.ping.toString()));
	    
	    try 
	    {	 	
	    	list.toString();
	    	httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
	    	
	    	HttpResponse response = httpClient.execute(httpPost);        	
	    	ResponseParser parser = new ResponseParser(response);
	        PingResponse pingResponse =  new PingResponse (parser);
	        // True only for HTTP 200 with a status element of "0".
	        statusOk = pingResponse.getStatusOk();       	
			
		} 
	    catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    return statusOk;
	}
}
