/*
 * Sends account requests for password reset and authentication as UTF-8 form posts, and turns the
 * server's XML reply into an ApiResult. Each public method builds its own parameter list and adds
 * the shared parameters through addCommonParams. It then passes the list to sendRequest, which
 * posts it with the instance's single HttpClient and reads the code, text and goto elements of the
 * reply. Results are shared enum constants whose message and detail fields are overwritten on each
 * response, so a caller should read them before any later request.
 */
package com.evrivo.sync;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class AccountApi 
{
    /**
     * One client serves every request of this instance; sendRequest reads or consumes each
     * response entity so the connection is free for the next call.
     */
    private HttpClient httpClient = new DefaultHttpClient();
    private String baseName = null;
    private Integer shellId = null;
    /**
     * The constructor leaves this null, so addCommonParams sends shell_id and base instead of
     * product_id.
     */
    private Integer productId = null;

    public AccountApi(String base, int shellId_) 
    {
        super();
        baseName = base;
        shellId = shellId_;
    }

    /**
     * Returns InvalidReguest if UTF-8 form encoding fails and ServerProblem for any status other
     * than 200. Returns UnknowCodeResponse when the reply has no code element, has a non-integer
     * code or fails to parse. Otherwise it returns the constant that ApiResult.fromCode picks for
     * the code. An IOException from the request itself reaches the caller.
     */
    private ApiResult sendRequest(HttpPost httppost, List kvParams) throws IOException
    {
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
                    kvParams, "UTF-8");
            httppost.setEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return ApiResult.InvalidReguest;
        }
            
        HttpResponse response = httpClient.execute(httppost);
        if (response.getStatusLine().getStatusCode() != 200) 
        {
            // Consumes the unread body so the client's connection can be reused.
            EntityUtils.consume(response.getEntity());
            ApiResult.ServerProblem.message = "Server not reponse OK";
            return ApiResult.ServerProblem;
        }
                    
        String responseText  = EntityUtils.toString(response.getEntity(), "UTF-8");
        ByteArrayInputStream in = new ByteArrayInputStream(responseText.getBytes("UTF-8")); 

        Document document = null;
        try {
            
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);

            // item(0) yields null when a tag is missing; text then falls back to an empty string,
            // and a missing code is reported as UnknowCodeResponse.
            Element codeElement = (Element) document.getElementsByTagName("code").item(0);
            Element textElement = (Element) document.getElementsByTagName("text").item(0);
            Element gotoElement = (Element) document.getElementsByTagName("goto").item(0);
            

            try {
                String text = "";
                if (textElement != null)
                    text = XmlText.getText(textElement);
                if (codeElement == null)
                {
                    ApiResult.UnknowCodeResponse.message = text;
                    return ApiResult.UnknowCodeResponse;
                    
                }
                
                String codeText = XmlText.getText(codeElement);
                // For example, a code of "11" selects InterfaceClosed, whose detail then takes the
                // goto element's text.
                int code = Integer.valueOf(codeText);             
                ApiResult result = ApiResult.fromCode(code, text);                
                if (result == ApiResult.InterfaceClosed)
                {
                    result.detail = XmlText.getText(gotoElement);
                }
                
                return result;
                
            } catch (NumberFormatException e) {
                // The message stays as whatever an earlier response stored on this constant.
                return ApiResult.UnknowCodeResponse;
            }
        } catch (Exception e) {
            e.printStackTrace();        
            return ApiResult.UnknowCodeResponse;
        } 

    }
    
    /**
     * Adds shell_id and base when productId is null, otherwise product_id alone, then always adds
     * source=sync and lang set to the default locale's language code, such as "en". The list
     * passed in is extended in place and returned.
     */
    private List addCommonParams (List l)
    {
        if(productId == null){
            l.add(new BasicNameValuePair("shell_id", shellId.toString()));
            l.add(new BasicNameValuePair("base", baseName.toString()));
        } else
            l.add(new BasicNameValuePair("product_id", productId.toString()));
        l.add(new BasicNameValuePair("source", SyncSource.sync.toString()));
        l.add(new BasicNameValuePair("lang", Locale.getDefault().getLanguage()));
        return l;
    }
    
    public ApiResult requestPasswordReset(URI uri, String email) throws IOException
    {
        HttpPost httppost = new HttpPost(uri);
        
        List kvParams = new LinkedList();
        
        kvParams.add(new BasicNameValuePair("email",  email));
        
        kvParams = addCommonParams (kvParams);
        ApiResult result = sendRequest (httppost, kvParams);
        // fromCode always returns InvalidEmail for code 1, because it is the first constant with
        // that code. This step maps it to UnknownUser for the reset flow and carries the server's
        // text across.
        if (result == ApiResult.UnknownUser || result == ApiResult.InvalidEmail)
        {
            String message = result.message;  
            
            result = ApiResult.UnknownUser;
            result.message  = message;
        }
        return result;        
    }
    
    public ApiResult authenticate(URI uri, String eMail, String password) throws IOException
    {
        HttpPost httppost = new HttpPost(uri);
        
        // The password is sent only in the form PasswordEncoder produces from its
        // platform-default-charset bytes.
        String pass = PasswordEncoder.encode(password.getBytes());               
        List kvParams = new LinkedList();
        
        kvParams.add(new BasicNameValuePair("email",  eMail));
        kvParams.add(new BasicNameValuePair("password",  pass));
        
        kvParams = addCommonParams (kvParams);
        
        ApiResult result = sendRequest (httppost, kvParams);
        
        // Here the same code 1 is reported as InvalidEmail, and the server's message is kept.
        if (result == ApiResult.UnknownUser || result == ApiResult.InvalidEmail)
        {
            String message = result.message;          
            
            result = ApiResult.InvalidEmail;
            result.message  = message;
        }
        return result;
    }
}
