/*
 * A parsed server answer: parse fills the object and returns it, and getVersion tells
 * ResponseHandler which concrete type it is.
 */
package com.evrivo.guard;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public interface GuardResponse {

    GuardResponse parse(InputStream stream) throws IOException, XmlPullParserException;
    
    ProtocolVersion getVersion();
}
