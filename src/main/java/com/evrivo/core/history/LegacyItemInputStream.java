package com.evrivo.core.history;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;

/**
 * Rewrites every class descriptor whose name contains "evrivo" so it resolves to HistoryItem with
 * serial version 1.
 */
final class LegacyItemInputStream extends ObjectInputStream {
	LegacyItemInputStream(InputStream in) throws IOException {
		super(in);
	}

	// Maps stored legacy classes onto HistoryItem with a fixed serial version
	@Override
	protected final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
		ObjectStreamClass desc = super.readClassDescriptor();

		if (desc.getName().contains("evrivo")) {
			try {
				// svUID and className are private fields of ObjectStreamClass, reached by
				// reflection. If that fails the trace is printed and the descriptor is returned
				// unchanged.
				Field svUID = desc.getClass().getDeclaredField("svUID");
				svUID.setAccessible(true);
				svUID.setLong(desc, 1L);

				Field name = desc.getClass().getDeclaredField("className");
				name.setAccessible(true);
				name.set(desc, HistoryItem.class.getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return desc;
	}
}
