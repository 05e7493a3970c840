/*
 * Carries the transport outcome from RequestTask to ResponseHandler. Status 0 means a parsed
 * response is attached; RequestTask sets 1 for I/O failures and 2 for all other failures.
 */
package com.evrivo.guard;

public final class GuardResult {

    private int status = 0;
    private GuardResponse response;

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setResponse(GuardResponse response) {
        this.response = response;
    }
    
    public final GuardResponse getResponse() {
        return this.response;
    }
}
