/*
 * Covers sound playback from PRC bases and the PRC reader beneath it. prc writes a minimal file
 * from (type, id, data) triples, with ints and utf8 building record data, and openSampleBase
 * installs the sample base and opens it through the application's controller. play registers an
 * AudioTrack listener, asks the controller for each word and waits until some PCM arrives. The
 * tests check the WAV cache written per sound, the error codes for closed bases and missing
 * records, and that an unreadable base is passed over for the engine's own sound.
 */
package com.evrivo.sound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.evrivo.core.AppController;
import com.evrivo.core.DataPaths;
import com.evrivo.core.Index;
import com.evrivo.core.OpenCallback;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldResource;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.LaunchApplication;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.LookupTest;
import com.evrivo.wrappers.sound.NativeSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Hearing a word from a PRC sound base, and the PRC reader under it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest
{
	/**
	 * Writes a PRC file: the 76-byte header, the record count, the (type, id, offset) records and
	 * the data of each record; args are type, id, data for each record.
	 */
	public static File prc(File file, Object... records) throws Exception
	{
		// Records come in triples, so n counts records and any extra trailing arguments are
		// ignored.
		int n = records.length / 3;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[76]);
		out.writeShort(n);
		// Data starts after the 76-byte header, the 2-byte count and 10 bytes per record (4-byte
		// type, 2-byte id, 4-byte offset); four records put the first data at 78 + 40 = 118.
		int offset = 78 + 10 * n;
		for (int i = 0; i < n; i++)
		{
			// writeBytes keeps the low byte of each char, so a type must be four ASCII characters,
			// such as SND with its trailing space.
			out.writeBytes((String) records[3 * i]);
			out.writeShort((Integer) records[3 * i + 1]);
			out.writeInt(offset);
			offset += ((byte[]) records[3 * i + 2]).length;
		}
		for (int i = 0; i < n; i++)
			out.write((byte[]) records[3 * i + 2]);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes.toByteArray());
		return file;
	}

	public static byte[] ints(int... values)
	{
		// ByteBuffer is big-endian by default, the same order DataOutputStream writes.
		ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
		for (int v : values)
			buffer.putInt(v);
		return buffer.array();
	}

	public static byte[] utf8(String text)
	{
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Installs the sample base (stubs/data) and opens it in the running application.
	 */
	public static AppController openSampleBase() throws Exception
	{
		LookupTest.install();
		AppController controller = ((LaunchApplication) RuntimeEnvironment.getApplication()).getController();
		controller.openDictionary();
		return controller;
	}

	@Test
	public void wordIsWrittenAsWavAndPlayedAtTheBaseRate() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		byte[] apple = { 1, 2, 3, 4, 5, 6 };
		// HEAD holds three ints, 289, the English index code and the sample rate 16000; WORD lists
		// words one per line, and apple, second in the list, plays SND record 1.
		prc(new File(DataPaths.getPath(context, 0), "sound/engl0289.prc"),
				"HEAD", 0, ints(289, Index.English.getCode(), 16000),
				"WORD", 0, utf8("go\napple"),
				"SND ", 0, new byte[] { 9, 9 },
				"SND ", 1, apple);
		AppController controller = openSampleBase();
		// tree is not in the WORD list and plays nothing, while Apple still finds apple.
		List<Object[]> played = play(controller, "tree", "Apple");

		File wav = new File(context.getCacheDir(), "soundCache/engl0289_1.wav");
		byte[] written = Files.readAllBytes(wav.toPath());
		assertEquals("RIFF", new String(written, 0, 4, StandardCharsets.US_ASCII));
		// The cache file is a 44-byte WAV header followed by the record's bytes, named after the
		// base and record id, and it is the only file in the cache.
		assertEquals(44 + apple.length, written.length);
		assertEquals(1, new File(context.getCacheDir(), "soundCache").list().length);
		assertEquals(1, played.size());
		assertArrayEquals(apple, (byte[]) played.get(0)[0]);
		assertEquals(16000, played.get(0)[1]);

		// a missing or cut-off WAV gives no PCM, and reading makes no file
		SoundFileCache cache = (SoundFileCache) controller.getDictionary().getSoundProvider();
		File missing = new File(context.getCacheDir(), "soundCache/engl0289_0.wav");
		// A missing file gives null without being created; ten zero bytes are shorter than a
		// header and give null too.
		assertNull(cache.readPcmData(missing));
		assertFalse(missing.exists());
		Files.write(missing.toPath(), new byte[10]);
		assertNull(cache.readPcmData(missing));
		// closing the source closes the base read through SoundCore as well
		cache.close();
		try
		{
			cache.loadSoundData(1);
			fail();
		}
		catch (sldExceptionResource e)
		{
			assertEquals(515, e.getCode());
		}
	}

	@Test
	public void chineseSoundBaseWritesNoFileByIndex() throws Exception
	{
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		prc(new File(dir, "chin0289.prc"),
				"HEAD", 0, ints(289, Index.Chinese.getCode(), 16000),
				"WORD", 0, utf8("ni"),
				"SND ", 0, new byte[] { 1, 2 });
		NativeSound sound = new NativeSound();
		sound.open(dir.getPath(), "chin0289", null, new OpenCallback());
		File wav = new File(dir, "chin0289_0.wav");
		try
		{
			// Writing a sound file by index is refused for the Chinese base with code 516 and
			// leaves no file behind.
			sound.writeSoundData(0, wav.getPath());
			fail();
		}
		catch (sldExceptionResource e)
		{
			assertEquals(516, e.getCode());
		}
		assertFalse(wav.exists());
		sound.close();
	}

	/**
	 * Plays the words one after the other; gives the PCM data and rate of each sound played.
	 */
	private static List<Object[]> play(AppController controller, String... words) throws Exception
	{
		final List<Object[]> played = Collections.synchronizedList(new ArrayList<Object[]>());
		// The list is synchronized so buffers added by the audio listener are seen by the waiting
		// loop.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(new Object[] { data, format.getSampleRate() }));
		for (String word : words)
			controller.playSound(word);
		// Waits up to about ten seconds for the first buffer only, so the size checks assume one
		// sound is played at once.
		for (int i = 0; i < 1000 && played.isEmpty(); i++)
			Thread.sleep(10);
		return played;
	}

	@Test
	public void engineSoundBasePlaysThroughTheTranslationHandler() throws Exception
	{
		byte[] wav = Files.readAllBytes(new File("stubs/data/sound/engl0289_apple.wav").toPath());
		// a sound base that can't be read, listed before the engine's, is passed over
		File broken = new File(DataPaths.getPath(RuntimeEnvironment.getApplication(), 0), "sound/engl0289.prc");
		broken.getParentFile().mkdirs();
		Files.write(broken.toPath(), new byte[10]);

		List<Object[]> played = play(openSampleBase(), "apple");
		assertEquals(1, played.size());
		// The expected data is the WAV bytes after its 44-byte header, and the rate the
		// little-endian int at offset 24 of that header.
		assertArrayEquals(Arrays.copyOfRange(wav, 44, wav.length), (byte[]) played.get(0)[0]);
		assertEquals(ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt(), played.get(0)[1]);
	}

	@Test
	public void openCallbackFindsRecordsByTypeAndId() throws Exception
	{
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		prc(new File(dir, "res.prc"),
				"TEXT", 1, utf8("one"),
				"TEXT", 2, utf8("second"),
				"DATA", 1, new byte[] { 7 },
				"TEXT", 3, utf8("last record"));
		OpenCallback prc = new OpenCallback();
		sldResource resource = new sldResource();
		// Before open every lookup fails with 515; after it, a type and id missing from the file
		// give 516 whether the type exists, as DATA 2, or not.
		assertCode(515, prc, resource, "TEXT", 1);
		prc.open(dir.getPath(), "res");

		// Records are found by type and id rather than position; the last record reads up to the
		// end of the file.
		prc.getResource(resource, "TEXT", 2);
		assertEquals("second", new String(resource.data, 0, resource.size, StandardCharsets.UTF_8));
		prc.getResource(resource, "TEXT", 3);
		assertEquals("last record", new String(resource.data, 0, resource.size, StandardCharsets.UTF_8));
		prc.getResource(resource, "DATA", 1);
		assertEquals(1, resource.size);
		assertEquals(7, resource.data[0]);
		// A null resource is accepted for an existing record without throwing.
		prc.getResource(null, "TEXT", 1);
		assertCode(516, prc, resource, "DATA", 2);
		assertCode(516, prc, resource, "SND ", 1);
		prc.close();
	}

	private static void assertCode(int code, OpenCallback prc, sldResource resource, String type, int id)
	{
		try
		{
			prc.getResource(resource, type, id);
			fail();
		}
		catch (sldExceptionResource e)
		{
			assertEquals(code, e.getCode());
		}
	}
}
