/*
 * Parses a version 4 XML answer with a pull parser, taking fields from the serial element's
 * attributes and stopping at the first error element. The defaults are REJECTED with reason
 * INVALID, so an answer with no serial element reads as an invalid rejection. ResponseHandler
 * reads the status, the reason and isParsed after parse returns.
 */
package com.evrivo.guard;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlResponse implements GuardResponse {
    
    // set only when the answer contains an "error" element
    private boolean parsed;
    private int serialNumber;
    private AcceptanceStatus status = AcceptanceStatus.REJECTED;
    private RejectReason rejectReason = RejectReason.INVALID;
    
    /**
     * Kept as raw attribute strings with no date parsing; each is null when its attribute is
     * absent.
     */
    private String activateNotAfter;
    private String validUntil;
    private String today;
    
    @Override
    public final GuardResponse parse(InputStream stream) throws IOException, XmlPullParserException {
        XmlPullParserFactory parserFactory;
        
        parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();
        parser.setInput(stream, "utf-8");
        
        // Walks every event until END_DOCUMENT. When there are several serial elements, each
        // overwrites the last, so the final one wins.
        for (int eventType = parser.next(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                String s = parser.getName();
                if ("serial".equals(s)) {
                    final String snum = parser.getAttributeValue(null, "num");
                    final String accept_sts = parser.getAttributeValue(null, "status");
                    final String reject_reason = parser.getAttributeValue(null, "reject_reason");
                    final String activate_not_after = parser.getAttributeValue(null, "activate_not_after");
                    final String valid_until = parser.getAttributeValue(null, "valid_until");
                    final String today_sts = parser.getAttributeValue(null, "today");
                    
                    // A missing num attribute makes Integer.valueOf throw NumberFormatException,
                    // which RequestTask turns into status 2.
                    this.serialNumber = Integer.valueOf(snum);
                    if (accept_sts != null) {
                        // Values are upper-cased with the English locale, so accepted becomes
                        // ACCEPTED. An unknown value makes valueOf throw IllegalArgumentException,
                        // which also ends as status 2.
                        this.status = AcceptanceStatus.valueOf(accept_sts.toUpperCase(Locale.ENGLISH));
                    }
                    // An absent reason keeps the default or the earlier value.
                    if (reject_reason != null) {
                        this.rejectReason = RejectReason.valueOf(reject_reason.toUpperCase(Locale.ENGLISH));
                    }
                    this.activateNotAfter = activate_not_after;
                    this.validUntil = valid_until;
                    this.today = today_sts;
                    continue;
                } else if ("error".equals(s)) {
                  this.parsed = true;
                  // Stops reading, so attributes of any later serial element are ignored.
                  break;  
                }
            } 
        }
        
        return this;
    }

    @Override
    public final ProtocolVersion getVersion() {
        return ProtocolVersion.V4;
    }
    
    public final AcceptanceStatus getStatus() {
        return status;
    }
    
    public final RejectReason getRejectReason() {
        return rejectReason;
    }
      
    public final String getActivateNotAfter() {
        return this.activateNotAfter;
    }    
    
    public final String getValidUntil() {
        return this.validUntil;
    }    
    
    public final boolean isParsed() {
        return this.parsed;
    }
}
