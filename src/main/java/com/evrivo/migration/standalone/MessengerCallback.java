/*
 * Bridges one license check to a remote client. start registers this object on the checker and
 * begins the check. Each LicenseCallback result stops the checker and sends one Message to the
 * client's Messenger, carrying result_ok with a licensed URI or result_error with an error URI.
 */
package com.evrivo.migration.standalone;

import android.net.Uri;
import android.os.Message;
import android.os.Messenger;

import com.evrivo.lvl.LicenseChecker;
import com.evrivo.lvl.LicenseCallback;
import com.evrivo.migration.ResponseUris;

public final class MessengerCallback implements LicenseCallback {
    
    private Messenger messenger;
    
    private LicenseChecker checker;
    
    public MessengerCallback(Messenger messenger, LicenseChecker checker) {
        this.messenger = messenger;
        this.checker = checker;
    }
    
    private void sendResponse(Uri uri, String responseCode) {
        Message response = Message.obtain();
        response.getData().putString("extra_response_code", responseCode);
        response.getData().putParcelable("extra_value", uri);
        // A RemoteException, for example when the client process has gone, is only printed, so
        // that result never reaches the client.
        try {
            messenger.send(response);
        } catch (android.os.RemoteException e) {
            e.printStackTrace();
        }
    }
    
    private void sendLicensedResult(boolean licensed) {
        sendResponse(ResponseUris.licensedUri(licensed), "result_ok");
    }

    @Override
    public final void onNotLicensed() {
        checker.stopCheck();
        sendLicensedResult(false);
    }

    @Override
    public final void onError(int errorCode) {
        checker.stopCheck();
        sendResponse(ResponseUris.errorUri(errorCode), "result_error");
    }

    @Override
    public final void onLicensed() {
        checker.stopCheck();
        sendLicensedResult(true);
    }
    
    public final void start() {
        // The callback must be set before startCheck, because every checker calls getCallback when
        // a result arrives.
        checker.setCallback(this);
        checker.startCheck();
    }
   
}
