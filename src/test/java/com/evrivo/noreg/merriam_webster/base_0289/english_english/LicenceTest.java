/*
 * Exercises two licence paths. Starting the dictionary screen must end in demo registration. The
 * licence query service is reached by Messenger after its manifest entry is resolved. Each query
 * carries a Uri under extra_value, and each reply holds a response code and a Uri, which ask joins
 * into one string.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.android.vending.licensing.h;
import com.android.vending.licensing.m;
import com.android.vending.licensing.u;
import com.evrivo.core.AppController;
import com.evrivo.core.RegistrationState;
import com.evrivo.lvl.LicenseChecker;
import com.evrivo.lvl.LicenseStatus;
import com.evrivo.migration.ResponseUris;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store licence check at start and the licence query service, against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	@After
	public void tearDown() {
		h.answerForTest(u.NOT_LICENSED, null);
	}

	@Test
	public void startEndsInDemoThroughStoreCheck() throws Exception {
		AppController controller = ((LaunchApplication) RuntimeEnvironment.getApplication()).getController();
		// The state is set to regSuper first, so reaching regDemo shows that the check at start
		// changed it.
		controller.setRegistrationState(RegistrationState.regSuper);
		DictionaryActivity activity = LookupTest.start();
		// The wait is needed because the check may finish after start returns.
		SerialTest.await(() -> controller.getRegistrationState() == RegistrationState.regDemo);
		assertEquals(LicenseStatus.NOTLICENSED, LicenseChecker.create(activity).getStatus());
	}

	@Test
	public void serviceAnswersLicenceQueries() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent bind = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ResponseUris.drmServiceName);
		// Resolving through PackageManager confirms the service is declared and exported, and the
		// service class is taken from that declaration.
		ServiceInfo declared = context.getPackageManager().resolveService(bind, 0).serviceInfo;
		assertTrue(declared.exported);
		Service service = Robolectric.buildService(Class.forName(declared.name).asSubclass(Service.class), bind).create().get();
		Messenger messenger = new Messenger(service.onBind(bind));
		// A drminfo request answers OK with licensed=false, and any other request gets an error
		// reply.
		assertEquals("result_ok response://drminfo?licensed=false", ask(messenger, "request://drminfo"));
		assertEquals("result_error response://drminfo?error=32003", ask(messenger, "request://other"));
		// With m.NOT_MARKET_MANAGED passed, the same request must now answer with error 2.
		h.answerForTest(null, m.NOT_MARKET_MANAGED);
		assertEquals("result_error response://drminfo?error=2", ask(messenger, "request://drminfo"));
	}

	private static String ask(Messenger service, String uri) throws Exception {
		final List<Bundle> replies = new ArrayList<>();
		Message request = Message.obtain();
		// The request Uri goes in as a parcelable, and a handler on the main looper collects each
		// reply's data.
		request.getData().putParcelable("extra_value", Uri.parse(uri));
		request.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message reply) {
				replies.add(reply.getData());
			}
		});
		service.send(request);
		SerialTest.await(() -> !replies.isEmpty());
		// Only the first reply counts: its response code, a space, then its extra_value Uri as
		// text.
		return replies.get(0).getString("extra_response_code") + " " + replies.get(0).getParcelable("extra_value");
	}
}
