/*
 * Decodes a version 3 answer. The whole body is read as text, decoded with Codec, deciphered with
 * the shared key, and read as an integer status code.
 */
package com.evrivo.guard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class LegacyResponse implements GuardResponse {

    /**
     * Stays 2 until parse succeeds. ResponseHandler treats 1, 2 and 4 as success and 0 and 3 as
     * revocation.
     */
    public int status = 2;

    @Override
    public final GuardResponse parse(InputStream stream) throws IOException {
        /*
        * Читаем данные
        */
        StringBuilder serverAnswer = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        String line;
        // Line breaks are dropped, so a multi-line body is joined before decoding.
        while ((line = rd.readLine()) != null) {
            serverAnswer.append(line);
        }
        String response = serverAnswer.toString();

        byte[] decodedBytes = Codec.decode(response);
        byte[] cryptedBytes = GuardUtils.crypt(decodedBytes, false);

        response = new String(cryptedBytes, "UTF-8");
        response = response.trim();

        // A deciphered XML document maps to -1, which ResponseHandler ignores. Any other
        // non-numeric text throws NumberFormatException, which RequestTask turns into status 2.
        this.status = Integer.parseInt(response.startsWith("<?xml") ? "-1" : response);
        
        return this;
    }

    @Override
    public final ProtocolVersion getVersion() {
        return ProtocolVersion.V3;
    }
}
