/*
 * Keeps activation state in the shared settings preferences and starts an online activation check.
 * requestActivation builds a request and sends it through GuardClient on a background task.
 * ResponseHandler then runs on the main looper, updates the stored state and finally sends the
 * caller's message. resetActivation clears the serial number, the last activation time and a key
 * file, and marks the app unregistered.
 */
package com.evrivo.guard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evrivo.core.AppState;
import com.evrivo.core.AppUtils;
import com.evrivo.core.DataPaths;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;
import com.evrivo.settings.SettingsPrefs;

import java.io.File;

public final class ActivationStore {
    
    /**
     * Undoes registration by clearing the stored serial and timestamp and deleting the key file
     * under the directory DataPaths returns for 2. It then saves the unregistered flag.
     */
    public static void resetActivation(Context context) {
        setSerialNumber(context, null);
        setLastActivation(context, 0);
        
        StringBuffer buf = new StringBuffer(DataPaths.getPath(context, 2));
        // Adds a separator only when one is missing, so the file name never runs into the
        // directory name.
        if (!buf.toString().endsWith("/")){
            buf.append("/");
        }
        buf.append(context.getString(R.string.shdd_id_dictionary_part1)).append(".key");
        String msg = "file keys is deleted:"+new File(buf.toString()).delete();
        AppState.setRegistered(false);
        AppState.saveRegistered(context);
    }
    
    /**
     * The message is obtained for the caller's handler and filled in later by ResponseHandler.
     * Tablets use V4 with an XML answer; other devices use V3. The method returns at once, and the
     * outcome arrives on the main thread.
     */
    public static void requestActivation(Context context, String serial, Handler handler) {
        Message msg = Message.obtain(handler);
        
        final ProtocolVersion protocolVersion = AppUtils.isTablet(context)?ProtocolVersion.V4: ProtocolVersion.V3;
        GuardRequest request = GuardUtils.createRequestForVersion(context, serial, protocolVersion);
        GuardClient client = new GuardClient();
        client.execute(request, new ResponseHandler(Looper.getMainLooper(), context, msg));
    }

    public static void setNeedRegistration(final Context context, boolean set) {
        SharedPreferences prefs = SettingsPrefs.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("needRegistration", set);
        editor.commit();
    }
  
    /**
     * Returns whether commit wrote the value; resetActivation stores 0 here.
     */
    public static boolean setLastActivation(Context context, long value) {
        SharedPreferences prefs = SettingsPrefs.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("lastActivation", value);
        return editor.commit();
    }
    
    public static boolean setSerialNumber(Context context, String sn) {
        SharedPreferences prefs = SettingsPrefs.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sn", sn);
        return editor.commit();
    }
    
    public static String getSerialNumber(Context context) {
        SharedPreferences prefs = SettingsPrefs.getPreferences(context);
        return prefs.getString("sn", null);
    }
    
    public static void setTimeExpired(Context context, long value) {
        SharedPreferences prefs = SettingsPrefs.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("timeExpired", value);
        editor.commit();
    }
    
    public static long getTimeExpired(Context context) {
        SharedPreferences prefs = SettingsPrefs.getPreferences(context);
        // Gives -1 when nothing has been stored yet.
        return prefs.getLong("timeExpired", -1);
    }
    
}
