/*
 * Accumulates an HTTP GET query string for the activation server and turns it into a URL.
 * Parameters are URL-encoded in call order and joined with ampersands. Values flagged for
 * encryption are first enciphered by GuardUtils and then encoded with Codec.
 */
package com.evrivo.guard;

import java.net.URLEncoder;
import java.nio.channels.UnsupportedAddressTypeException;

public final class GuardRequest {

    private RequestMethod mMethod;
    private StringBuffer queryString;
    private ProtocolVersion version;
    // Host of the activation server, taken from the "guard_host" setting (GuardUtils).
    public static final String DEFAULT_HOST = "activation.example";
    /**
     * Package-private so that GuardUtils.buildRequest can replace it with the configured host.
     */
    String host = DEFAULT_HOST;

    public GuardRequest(final RequestMethod method) {
        super();
        mMethod = method;
        queryString =  new StringBuffer();
    }

    public final ProtocolVersion getVersion() {
        return this.version;
    }
    
    public final void setVersion (ProtocolVersion version) {
        this.version = version;        
    }

    /**
     * Any exception drops the whole parameter, so the URL simply lacks it. For example, a first
     * call with key protocol and value 4 gives protocol=4, and every later pair is prefixed with
     * an ampersand.
     */
    public final void addParam(final String key, final String val, final boolean encrypt) {

        String value = val;
        try {
            if (encrypt) {
                byte[] encryptedValue = GuardUtils.encryptString(value);
                value = Codec.encode(encryptedValue);
            }
            if (this.queryString.length() != 0) {
                this.queryString.append("&");
            }
            this.queryString
                    .append(URLEncoder.encode(key))
                    .append("=")
                    .append(URLEncoder.encode(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String buildUrl() {

        // Any method other than HTTP_GET throws UnsupportedAddressTypeException.
        if (mMethod != RequestMethod.HTTP_GET) {
            throw new UnsupportedAddressTypeException();
        }
        return "http://" + this.host + "/fcgid/sld1_android.fcg?" + this.queryString.toString();
    }
}
