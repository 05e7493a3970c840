/*
 * Error codes sent to clients in the error query parameter of ResponseUris.errorUri, numbered
 * consecutively from 32000.
 */
package com.evrivo.migration;

public enum ResponseError {
    UNDEFINED_ERROR(32000), 
    TIMEOUT(32001),
    IPC_ERROR(32002),
    INVALID_RESPONSE_FORMAT(32003),
    STANDALONE_NOT_SUPPORTED_LIC_SERVICE(32004),
    STANDALONE_LIC_SERVICE_ERROR(32005);
    
    public final int code;
    
    private ResponseError(int code) {
        this.code = code;
     }
}
