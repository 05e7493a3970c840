/*
 * Performs one activation request off the main thread and posts a GuardResult back. doInBackground
 * runs the blocking HTTP GET and chooses the response parser from the request's protocol version.
 * onPostExecute runs on the UI thread and sends the result as message what 1 to the handler given
 * by GuardClient.
 */
package com.evrivo.guard;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

final class RequestTask extends AsyncTask<GuardRequest, Void, GuardResult> {

    private Handler handler;
    final GuardClient owner;

    public RequestTask(GuardClient owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    private static GuardResult executeRequest(final GuardRequest request) {        
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet requestForServer = new HttpGet(request.buildUrl());
        requestForServer.setHeader("User-Agent", "EvriVo");
        // Both the read and connect timeouts are 5000 ms, so a silent server ends in an
        // IOException with status 1 rather than blocking the task.
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 5000);
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 5000);
        
        GuardResult result = new GuardResult();
        HttpResponse response = null;
        HttpEntity entity = null;
        try{            
            response = httpClient.execute(requestForServer);
            entity = response.getEntity();      
            // A non-200 code or an explicitly empty body gives status 2 without parsing. An
            // unknown length, reported as -1, is still parsed.
            if ((response.getStatusLine().getStatusCode() != 200) ||
                (entity.getContentLength()==0)) {
                result.setStatus(2);
                return result;
            }
            GuardResponse successResponse = null;
            InputStream stream = entity.getContent();
            ProtocolVersion protocolVersion = request.getVersion();
            // A null stream leaves successResponse null, which becomes status 2 below.
            if (stream != null) {
                switch (protocolVersion) {
                    case V4:
                        successResponse = new XmlResponse();
                        break;
                    case V3:
                        successResponse = new LegacyResponse();
                        break;
                    default:
                        break;    
                }
                if (successResponse != null){
                    successResponse = successResponse.parse(stream);
                }
            }    
            // Status stays 0 only on this path, and ResponseHandler requires 0 before it reads the
            // response.
            if (successResponse != null) { 
                result.setResponse(successResponse);
            } else {
                result.setStatus(2);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            result.setStatus(1);
        } catch (Exception ex) {
            ex.printStackTrace();
            result.setStatus(2);
        } finally {
            // Releases the connection whether or not parsing succeeded.
            if (entity != null){
                try {
                    entity.consumeContent();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }   
        return result;
    }

    @Override
    protected final GuardResult doInBackground(GuardRequest... args) {
        // Only the first request is used.
        return executeRequest(args[0]);
    }

    @Override
    protected final void onPostExecute(GuardResult result) {
        super.onPostExecute(result);
        Message msg = handler.obtainMessage(1, result);
        msg.sendToTarget();
    }
}
