/*
 * Bound service that exposes a Messenger backed by RequestHandler, so clients send license
 * requests as messages. onHandleIntent is empty, so started intents do nothing.
 */
package com.evrivo.migration.standalone;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

public class DrmInformerService extends IntentService {
    
    private Messenger messenger;
    
    public DrmInformerService() {
        super("Drm informer service");
        // RequestHandler uses Handler's no-argument constructor, which ties it to the Looper of
        // the thread constructing the service. The service itself is passed in as its Context.
        messenger = new Messenger(new RequestHandler(this));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    
}
