package com.evrivo.stubs.pen;

import com.cyrilor.PenNative.NativeFunctionsHolder;
import com.cyrilor.PenNative.RecognizeParameters;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the handwriting recognizer library behind NativeFunctionsHolder (a Robolectric
 * shadow). It classifies each stroke by its shape and writes one character per stroke, left to
 * right: a dot '.', a closed loop 'o', straight lines 'l' (upright), '-' (flat), '/' and '\',
 * open curves 'v' (ends up), 'n' (ends down) and 'c' (ends right). Other strokes give nothing.
 */
@Implements(NativeFunctionsHolder.class)
public class ShadowNativeFunctionsHolder {
	private static String best = "";
	private static String prefix = "";
	private static final boolean[] stopped = new boolean[2];

	@Resetter
	public static synchronized void reset() {
		best = "";
		prefix = "";
		stopped[0] = stopped[1] = false;
	}

	@Implementation
	protected static synchronized char[] crRecognize(short pane, long[][] paneData, RecognizeParameters parameters) {
		stopped[pane] = false;
		String text = recognize(paneData);
		if (stopped[pane]) {
			text = null;
		}
		if (pane == 0) {
			best = text != null ? text : "";
		}
		return text != null ? text.toCharArray() : null;
	}

	@Implementation
	protected static synchronized int crStopRecognition(short pane) {
		stopped[pane] = true;
		return 0;
	}

	@Implementation
	protected static synchronized int crClearPane(short pane) {
		if (pane == 0) {
			best = "";
			prefix = "";
		}
		return 0;
	}

	@Implementation
	protected static synchronized int crMakeRevertAccumulation() {
		best = "";
		return 0;
	}

	@Implementation
	protected static synchronized char[] crGetBestSuffix() {
		return (best.startsWith(prefix) ? best.substring(prefix.length()) : best).toCharArray();
	}

	@Implementation
	protected static synchronized int crSetPrefixWord(char[] word, short selectMode, short copyByValue) {
		prefix = new String(word);
		return 0;
	}

	@Implementation
	protected static synchronized int crSetSuffixWord(char[] word) {
		best = prefix + new String(word);
		return 0;
	}

	@Implementation
	protected static synchronized int crAddLastSymbolToWordBegs(char symbol, short keepBestAccumulated) {
		prefix = prefix + symbol;
		return 0;
	}

	/** Writes the pane data as text, one stroke a line. */
	@Implementation
	protected static int crDumpPane(long[][] paneData, String fileName) {
		try (FileWriter out = new FileWriter(fileName)) {
			for (int i = 0; paneData != null && i < paneData.length; i++) {
				StringBuilder line = new StringBuilder();
				for (long v : paneData[i]) {
					line.append(v).append(' ');
				}
				out.write(line.toString().trim() + "\n");
			}
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	static String recognize(long[][] strokes) {
		ArrayList left = new ArrayList();
		StringBuilder text = new StringBuilder();
		for (int i = 0; strokes != null && i < strokes.length; i++) {
			char c = classify(strokes[i]);
			if (c == 0) {
				continue;
			}
			long x = strokes[i][0];
			for (int j = 0; j < strokes[i].length; j += 2) {
				x = Math.min(x, strokes[i][j]);
			}
			int at = 0;
			while (at < left.size() && (Long) left.get(at) <= x) {
				at++;
			}
			left.add(at, x);
			text.insert(at, c);
		}
		return text.toString();
	}

	static char classify(long[] s) {
		int n = s.length / 2;
		if (n == 0) {
			return 0;
		}
		long minX = s[0], maxX = s[0], minY = s[1], maxY = s[1];
		double length = 0;
		for (int i = 1; i < n; i++) {
			minX = Math.min(minX, s[2 * i]);
			maxX = Math.max(maxX, s[2 * i]);
			minY = Math.min(minY, s[2 * i + 1]);
			maxY = Math.max(maxY, s[2 * i + 1]);
			length += Math.hypot(s[2 * i] - s[2 * i - 2], s[2 * i + 1] - s[2 * i - 1]);
		}
		double w = maxX - minX, h = maxY - minY, size = Math.max(w, h);
		long dx = s[2 * n - 2] - s[0], dy = s[2 * n - 1] - s[1];
		double chord = Math.hypot(dx, dy);
		if (size < 10) {
			return '.';
		}
		if (chord < size / 4) {
			return 'o';
		}
		if (length < chord * 1.2) {
			if (h > 2 * w) {
				return 'l';
			}
			if (w > 2 * h) {
				return '-';
			}
			return dx * dy < 0 ? '/' : '\\';
		}
		// Open curve: which side of its box both ends lie on.
		if (s[1] < minY + h / 3 && s[2 * n - 1] < minY + h / 3) {
			return 'v';
		}
		if (s[1] > maxY - h / 3 && s[2 * n - 1] > maxY - h / 3) {
			return 'n';
		}
		if (s[0] > maxX - w / 3 && s[2 * n - 2] > maxX - w / 3) {
			return 'c';
		}
		return 0;
	}
}
