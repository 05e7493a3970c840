/*
 * Runs a license check through an a.a.b.b client built from the package name and the embedded rsxx
 * string. Results go to an AndroidPitCallback, which writes status back into this instance for
 * getStatus to return.
 */
package com.evrivo.lvl;

import android.content.Context;

public class LVLAndroidPITChecker extends LicenseChecker {

    LicenseStatus status;
    
    private static final String rsxx ="rO0ABXNyABRqYXZhLm1hdGguQmlnSW50ZWdlcoz8nx+pO/sdAwAGSQAIYml0Q291bnRJAAliaXRMZW5ndGhJABNmaXJzdE5vbnplcm9CeXRlTnVtSQAMbG93ZXN0U2V0Qml0SQAGc2lnbnVtWwAJbWFnbml0dWRldAACW0J4cgAQamF2YS5sYW5nLk51bWJlcoaslR0LlOCLAgAAeHD///////////////7////+AAAAAXVyAAJbQqzzF/gGCFTgAgAAeHAAAACAgxAy/mr7biBrkaS8jsH9RISm685aVTjEGnBGNt+uoAr2wOKcuvhGMaV8z1YJDVpYAVJXFw7zKl2627RevlgOsiXoi25JAMsTQ6kArZkAxvvE9Xnr6IHEHXJzcpX7aaLzCfjd5aaxULvBSqvL+qgeA8XviCEKw7eUeENidfKRIVV4c3EAfgAA///////////////+/////gAAAAF1cQB+AAQAAAADAQABeA==";
    
    private a.a.b.b licenseClient;
    
    public LVLAndroidPITChecker(Context context) {
        super(context);
        licenseClient = new a.a.b.b(context, context.getPackageName(), rsxx);
        // status starts as LICENSED, so getStatus reports LICENSED before any check finishes, and
        // it stays so unless the callback's not-licensed path runs.
        status = LicenseStatus.LICENSED;
    }

    @Override
    public final void startCheck() {
        // A fresh callback is made for each check, and it holds this instance so it can update
        // status and reach getCallback.
        licenseClient.a(new AndroidPitCallback(this));
    }

    @Override
    public final LicenseStatus getStatus() {
        return status;
    }
    
    @Override
    public final void stopCheck() {
        licenseClient.b();
    }
}
