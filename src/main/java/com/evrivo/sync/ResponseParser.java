/*
 * Reads an HTTP response into a DOM document and sets flags for HTTP success, parse success and a
 * zero status code, and stores the count element's value. A non-200 reply is still parsed, but all
 * three flags start false, and statusOk stays false because it requires httpOk.
 */
package com.evrivo.sync;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

final class ResponseParser
{
	private Document document;
	private int count;
	private boolean statusOk = true;
	private boolean httpOk = true;
	private boolean parsed = true;
	
	public ResponseParser(HttpResponse httpresponse)
	{
	    if(httpresponse.getStatusLine().getStatusCode() != 200)
	    {
	        httpOk = false;
	        parsed = false;
	        statusOk = false;
	    }
	    try
	    {
	        // Reads the whole body as UTF-8. Any failure clears parsed and statusOk and puts an
	        // empty document in place of the failed parse.
	        document = parseDocument(EntityUtils.toString(httpresponse.getEntity(), "UTF-8"));
	    }
	    catch(Exception exception)
	    {
	        exception.printStackTrace();
	        parsed = false;
	        statusOk = false;
	        try
	        {
	            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	        }
	        catch(ParserConfigurationException parserconfigurationexception)
	        {
	            parserconfigurationexception.printStackTrace();
	        }
	    }
	}

	private Document parseDocument(String data)
	        throws IOException, ParserConfigurationException, SAXException
	{
	    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().
	            parse(new ByteArrayInputStream(data.getBytes("UTF-8")));
	    // Status "0" means success: HTTP 200 with <status>0</status> gives true, and
	    // <status>5</status> gives false.
	    statusOk = httpOk && XmlText.getText((Element)document.getElementsByTagName("status").item(0)).equals("0");
	    Element countElement = (Element)document.getElementsByTagName("count").item(0);
	    // An answer without <count> (a ping) keeps count 0.
	    if (countElement != null)
	    try
	    {
	        // A non-numeric count keeps count at 0 and clears parsed, but leaves statusOk as set
	        // above.
	        count = Integer.valueOf(XmlText.getText(countElement));
	    }
	    catch(NumberFormatException numberformatexception)
	    {
	        Log.e("Parser error ", (new StringBuilder()).append("Tag count with value ").append(countElement.getNodeValue()).append(" is not integer").toString());
	        parsed = false;
	    }
	    return document;
	}

	final boolean getStatusOk()
	{
	    return statusOk;
	}

	final boolean getParsed()
	{
	    return parsed;
	}

	final boolean getHttpOk()
	{
	    return httpOk;
	}

	final int getCount()
	{
	    return count;
	}
}
