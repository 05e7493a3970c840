/*
 * Exercises serial entry and online activation against a local GuardServer. setUp starts and stops
 * one server only to keep a host nobody answers on, then starts the live one and points the
 * guard_host preference at it; tests switch that preference to reach either case. await pumps the
 * main looper with short sleeps until a condition holds or 15 seconds pass, and answer, ok and
 * message read and dismiss the result dialogs. Further tests cover the Codec round trip, the
 * request URL, answer parsing and the re-check of a stored serial by its age.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.EditText;

import com.evrivo.guard.*;
import com.evrivo.guard.ui.SerialCheckActivity;
import com.evrivo.settings.SettingsPrefs;
import com.evrivo.stubs.GuardServer;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Serial entry, serial check, registration screen and re-activation against the refusing server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SerialTest {
	/**
	 * Four dash-separated parts, one per input field; tests type them in lower case and expect the
	 * upper-case form to reach the server.
	 */
	static final String SERIAL = "EE0289-11111-22222-33333";
	private final Context context = RuntimeEnvironment.getApplication();
	private GuardServer server;
	private String deadHost;

	@Before
	public void setUp() throws Exception {
		// A host whose server has stopped gives the no-connection case without relying on any
		// outside network.
		GuardServer dead = new GuardServer();
		deadHost = dead.getHost();
		dead.stop();
		server = new GuardServer();
		host(server.getHost());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void host(String host) {
		// commit writes synchronously, so the host is stored before the next request reads it.
		SettingsPrefs.getPreferences(context).edit().putString("guard_host", host).commit();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Fails only after the loop, so a condition that never holds costs the full 15 seconds.
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits for an info dialog (not the progress) and returns its message. */
	private static AlertDialog answer() throws InterruptedException {
		// ProgressDialog is an AlertDialog, so it is excluded to wait for the answer rather than
		// the spinner.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs what the button click posted, such as finishing the activity.
		ShadowLooper.idleMainLooper();
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private static void enter(Dialog dialog, String... parts) {
		// parts must hold at least four strings, one per field.
		int[] ids = { R.id.part1, R.id.part2, R.id.part3, R.id.part4 };
		for (int i = 0; i < 4; i++)
			((EditText) dialog.findViewById(ids[i])).setText(parts[i]);
		dialog.findViewById(R.id.register).performClick();
	}

	@Test
	public void serialDialogCheckAndResult() throws Exception {
		DictionaryActivity activity = LookupTest.start();
		MenuTest.choose(activity, R.string.register);
		Dialog register = ShadowDialog.getLatestDialog();
		EditText part1 = (EditText) register.findViewById(R.id.part1);
		part1.setText("EE0289");
		// Filling the first field to its full length moves focus on to the second.
		assertTrue(register.findViewById(R.id.part2).isFocused());
		// A serial this short is refused locally with an error dialog and starts nothing.
		enter(register, "EE02", "", "", "");
		assertEquals(context.getString(R.string.serial_wrong), message(ShadowAlertDialog.getLatestAlertDialog()));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With the serial stored, entering it in lower case starts the check screen for a result
		// under request code 100, carrying the upper-case serial.
		ActivationStore.setSerialNumber(context, SERIAL);
		enter(register, "ee0289", "11111", "22222", "33333");
		org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(100, forResult.requestCode);
		Intent started = forResult.intent;
		assertEquals(SERIAL, started.getStringExtra("sn"));

		SerialCheckActivity check = Robolectric.buildActivity(SerialCheckActivity.class, started).setup().get();
		// Confirming the check screen's first dialog sends the request.
		ok(ShadowAlertDialog.getLatestAlertDialog());
		AlertDialog refused = answer();
		// The server's refusal is shown as the stolen answer, and the request sent protocol 3 with
		// device id, model and serial as p1, p2 and p3.
		assertEquals(context.getString(R.string.serial_answer_stolen), message(refused));
		assertEquals("3", server.lastRequest.get("protocol"));
		assertEquals(SERIAL, server.lastRequest.get("p3"));
		assertEquals(Build.MODEL, server.lastRequest.get("p2"));
		assertEquals(GuardUtils.getDeviceId2(context), server.lastRequest.get("p1"));
		ok(refused);
		assertTrue(check.isFinishing());
		// A refusal finishes with result code 351 and ui false; passing that result back to the
		// launcher clears the serial fields.
		assertEquals(351, shadowOf(check).getResultCode());
		Intent result = shadowOf(check).getResultIntent();
		assertFalse(result.getBooleanExtra("ui", true));
		shadowOf(activity).receiveResult(started, 351, result);
		assertEquals("", part1.getText().toString());

		// With the host unreachable the check still finishes with 351, but with ui true.
		host(deadHost);
		check = Robolectric.buildActivity(SerialCheckActivity.class, started).setup().get();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		SerialCheckActivity noConnection = check;
		await(noConnection::isFinishing);
		assertEquals(351, shadowOf(check).getResultCode());
		assertTrue(shadowOf(check).getResultIntent().getBooleanExtra("ui", false));
	}

	@Test
	public void registrationScreenShowsAnswerOrNoConnection() throws Exception {
		RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		int[] ids = { R.id.serial1, R.id.serial2, R.id.serial3, R.id.serial4 };
		String[] parts = SERIAL.toLowerCase().split("-");
		for (int i = 0; i < 4; i++)
			((EditText) activity.findViewById(ids[i])).setText(parts[i]);
		// After the fourth part is filled, focus ends on the last field.
		assertTrue(activity.findViewById(R.id.serial4).isFocused());
		host(deadHost);
		activity.findViewById(R.id.register).performClick();
		assertEquals(context.getString(R.string.serial_answer_error_inet), message(answer()));
		ok(ShadowAlertDialog.getLatestAlertDialog());

		host(server.getHost());
		// Once reached, the server refuses for too many users; the registration screen sends
		// protocol 4 and finishes after the answer is confirmed.
		server.setRejectReason(RejectReason.MAX_USERS_EXCEEDED);
		activity.findViewById(R.id.register).performClick();
		AlertDialog refused = answer();
		assertEquals(context.getString(R.string.registration_max_users_exceeded), message(refused));
		assertEquals("4", server.lastRequest.get("protocol"));
		assertEquals(SERIAL, server.lastRequest.get("p3"));
		ok(refused);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void codecAndRequestParameters() throws Exception {
		Codec codec = new Codec();
		// The same codec encrypts and decrypts, with encode and decode carrying the bytes as text
		// in between; three bytes of input are refused with GuardException.
		codec.setKey(new byte[56]);
		byte[] secret = codec.process("serial".getBytes("UTF-8"), true);
		assertEquals("serial", new String(codec.process(Codec.decode(Codec.encode(secret)), false), "UTF-8"));
		try {
			codec.process(new byte[3], false);
			fail();
		} catch (GuardException expected) {
		}

		// With no stored host the default address is used; p3 is the last parameter, so all text
		// after &p3= is its value, the serial encoded as text, encrypted with GuardUtils.crypt and
		// encoded again.
		SettingsPrefs.getPreferences(context).edit().remove("guard_host").commit();
		String url = GuardUtils.createRequest(context, SERIAL).buildUrl();
		assertTrue(url, url.startsWith("http://activation.example/fcgid/sld1_android.fcg?protocol=4&p1="));
		String p3 = URLDecoder.decode(url.substring(url.indexOf("&p3=") + 4), "UTF-8");
		byte[] plain = GuardUtils.crypt(Codec.decode(p3), false);
		assertEquals(Codec.encode(SERIAL), new String(plain, "UTF-8"));
	}

	private static GuardResponse parse(GuardResponse response, String text) throws Exception {
		return response.parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
	}

	@Test
	public void answersParse() throws Exception {
		// Status and valid_until are read from a serial element inside a root; a bare serial still
		// gives its reject reason but isParsed stays false, while an error element before the
		// serial does not stop parsing.
		XmlResponse xml = (XmlResponse) parse(new XmlResponse(), "<r><serial num=\"5\" status=\"accepted\" valid_until=\"x\"/></r>");
		assertEquals(AcceptanceStatus.ACCEPTED, xml.getStatus());
		assertEquals("x", xml.getValidUntil());
		xml = (XmlResponse) parse(new XmlResponse(), "<serial num=\"5\" status=\"rejected\" reject_reason=\"blocked\"/>");
		assertEquals(RejectReason.BLOCKED, xml.getRejectReason());
		assertFalse(xml.isParsed());
		assertTrue(((XmlResponse) parse(new XmlResponse(), "<r><error/><serial num=\"1\" status=\"accepted\"/></r>")).isParsed());

		// Legacy answers are encrypted, encoded text; a line break inside is tolerated, the plain
		// text 4 becomes status 4 and XML inside gives -1.
		String four = Codec.encode(GuardUtils.crypt("4".getBytes("UTF-8"), true));
		assertEquals(4, ((LegacyResponse) parse(new LegacyResponse(), four.substring(0, 5) + "\n" + four.substring(5))).status);
		String xmlText = Codec.encode(GuardUtils.crypt("<?xml version=\"1.0\"?><e/>".getBytes("UTF-8"), true));
		assertEquals(-1, ((LegacyResponse) parse(new LegacyResponse(), xmlText)).status);
	}

	/** Waits until the tasks queued before it (activation check, then its request) have run. */
	private static void drain() throws Exception {
		// AsyncTasks share one serial executor by default, so each marker finishes only after the
		// work queued before it.
		for (int i = 0; i < 2; i++) {
			AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... v) {
					return null;
				}
			}.execute();
			await(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
		}
	}

	@Test
	public void storedSerialIsReaskedAfter30Days() throws Exception {
		// 29 days is inside the 30-day limit, so start sends nothing and keeps the serial; at 31
		// days a check runs, and the refusal removes the serial and sets lastActivation to 0.
		long day = 24L * 3600 * 1000;
		ActivationStore.setSerialNumber(context, SERIAL);
		ActivationStore.setLastActivation(context, System.currentTimeMillis() - 29 * day);
		LookupTest.start();
		drain();
		assertNull(server.lastRequest);
		assertEquals(SERIAL, ActivationStore.getSerialNumber(context));

		ActivationStore.setLastActivation(context, System.currentTimeMillis() - 31 * day);
		LookupTest.start();
		await(() -> ActivationStore.getSerialNumber(context) == null);
		assertEquals(SERIAL, server.lastRequest.get("p3"));
		assertEquals(0, SettingsPrefs.getPreferences(context).getLong("lastActivation", -1));
	}
}
