/*
 * Maps the server's numeric reply codes to result constants that also carry a mutable message and
 * detail, which fromCode and AccountApi write on the shared constants.
 */
package com.evrivo.sync;

public enum ApiResult 
{
    /**
     * Some constants share a code (1 and 2). fromCode always returns the first one declared, so
     * code 2 yields AlreadyRegistered and never NotProductId.
     */
    OK(0, "OK"),
    InvalidEmail          (1, "InvalidEmail"),
    UnknownUser           (1, "Unknow user"),
    AlreadyRegistered     (2, "AlreadyRegistered"),
    NotProductId          (2, "NotProductId"),
    InterfaceClosed       (11, "InterfaceClosed"),
    InvalidReguest        (12, "InvalidReguest"),
    NetworkProblem        (13, "NetworkProblem"),
    ServerProblem         (14, "ServerProblem"),
    UnknowCodeResponse    (-1, "UnknownCodeResponse"),
    IncorrectRequest(3, "IncorrectRequest");
    
    private int code = 0;
    String message;
    String detail = "";
    
    private ApiResult(int code, String message)
    {  
        this.code     = code;
        this.message  = message;
    }
    public final String getDetail()
    {
        return detail;
    }
    
    /** Returns the first result with the given server code and stores the message on it. */
    public static ApiResult fromCode(int responseCode, String message)
    {
        ApiResult[] values = values();
        for (ApiResult result : values)
        {
            if (result.code == responseCode)
            {
                result.message = message;
                return result;
            }
        }
        
        // Any unmatched code, such as 7, returns UnknowCodeResponse and leaves its message
        // unchanged.
        return UnknowCodeResponse;
    } 
}
