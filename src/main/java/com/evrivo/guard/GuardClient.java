/*
 * Sends a request on a fresh RequestTask, which reports its result to the given handler.
 */
package com.evrivo.guard;

import android.os.Handler;

public final class GuardClient {

    public final void execute (GuardRequest request, Handler handler) {        
        new RequestTask(this, handler).execute(request);
    }
}
