/*
 * Builds activation requests and supplies the device identifier and the symmetric cipher they rely
 * on. buildRequest reads the server host from settings, obtains a stable device UUID, and adds the
 * protocol number, the model and two enciphered values. crypt is shared by request encoding and
 * LegacyResponse decoding, so both sides use the same fixed key. The device UUID is cached in a
 * static field and persisted in preferences, so it is derived only once per install.
 */
package com.evrivo.guard;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrivo.settings.SettingsPrefs;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class GuardUtils {

    /**
     * Cache for getDeviceId2; null until the first call in this process.
     */
    protected static UUID deviceId;

    /**
     * Always uses V4 whatever the device type, unlike requestActivation.
     */
    public static GuardRequest createRequest(final Context context, final String serial) {
        return GuardUtils.buildRequest(context, serial, ProtocolVersion.V4);
    }
    
    public static GuardRequest createRequestForVersion(final Context context, final String serial, final ProtocolVersion version) {
        return GuardUtils.buildRequest(context, serial, version);
    }
    
    /**
     * Returns the cached or stored UUID when there is one. Otherwise it takes the first usable
     * source in this order: telephony device id, Wi-Fi MAC address, Android ID, then a random
     * UUID. Name-based UUIDs make the same source always give the same id.
     */
    public static String getDeviceId2(Context context) {

        if (deviceId == null) {	
            SharedPreferences prefs = SettingsPrefs.getPreferences(context);
            String deviceIdStr = prefs.getString("device_id", null);
            if (deviceIdStr != null) {
                deviceId = UUID.fromString(deviceIdStr);
            } else {
                String realDeviceId = null;
                try {
                    // A missing phone permission throws SecurityException, which is ignored so
                    // that the next source is tried.
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    realDeviceId = tm.getDeviceId();
                } catch (SecurityException se) {
                }
                try {
                    // Null, empty and the listed all-zero value all fall through to the Wi-Fi
                    // source.
                    if (realDeviceId != null && !realDeviceId.equals("0000000000000") && !TextUtils.isEmpty(realDeviceId)) {
                        // real device id
                        deviceId = UUID.nameUUIDFromBytes(realDeviceId.getBytes("utf8"));
                    } else {

                        WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        if (wManager != null && wManager.getConnectionInfo() != null && wManager.getConnectionInfo().getMacAddress() != null) {
                            //wifi adapter mac address serialized
                            realDeviceId = wManager.getConnectionInfo().getMacAddress();
                            deviceId = UUID.nameUUIDFromBytes(realDeviceId.getBytes("utf8"));
                        } else {
                            //android device id
                            realDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            // The listed Android ID value is treated like a missing one and leads
                            // to a random UUID.
                            if (realDeviceId != null && !"9774d56d682e549c".equals(realDeviceId)) {
                                deviceId = UUID.nameUUIDFromBytes(realDeviceId.getBytes("utf8"));
                            } else {
                                //generate GUID
                                deviceId = UUID.randomUUID();
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure during derivation, such as an unsupported encoding, also yields
                    // a random UUID.
                    deviceId = UUID.randomUUID();
                }
                // Persisting makes even a random UUID stable across restarts, because later calls
                // read it back at the top.
                prefs.edit().putString("device_id", deviceId.toString()).commit();
            }
        }
        return deviceId.toString();
    }
    
    /**
     * Returns null if UTF-8 is unsupported; otherwise returns whatever crypt returns, which may
     * also be null.
     */
    public static byte[] encryptString(String output) {
        byte[] bytes;
        try {
            bytes = crypt(output.getBytes("UTF-8"), true);
        } catch (UnsupportedEncodingException e) {
            bytes = null;
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Runs Codec in the given direction with a 56-byte key computed from each index by a fixed
     * formula, so every call uses the same key. Returns null when Codec throws.
     */
    public static byte[] crypt(byte[] input, boolean encode) {
        Codec codec = new Codec();
        byte[] result = null;
        try {
            byte[] sourceKey = new byte[56];
            for (int i = 0; i < 56; i++) {
                sourceKey[i] = (byte) ((i * i * i - i * 2 * i + i * 7) % 256);
            }

            /*
            * Инициализируем кодек ключом
            */
            codec.setKey(sourceKey);
            /*
            * Шифруем или расшифровываем данные в зависимости от флага
            */
            result = codec.process(input, encode);
        } catch(GuardException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private static GuardRequest buildRequest(final Context context, final String serial, final ProtocolVersion version) {
        GuardRequest request = new GuardRequest(RequestMethod.HTTP_GET);
        request.setVersion(version);
        // A guard_host setting overrides the default host.
        request.host = SettingsPrefs.getPreferences(context).getString("guard_host", GuardRequest.DEFAULT_HOST);
        String deviceId = GuardUtils.getDeviceId2(context);
        
        request.addParam("protocol", String.valueOf(version.getNumber()), false);
        // The device id and the serial go through Codec.encode here. Because encrypt is true, they
        // are then enciphered and encoded again inside addParam.
        request.addParam("p1", Codec.encode(deviceId), true);
        // The model is sent without encryption.
        request.addParam("p2", Build.MODEL, false);
        request.addParam("p3", Codec.encode(serial), true);
        return request;
    }
}
