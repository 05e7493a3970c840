package com.evrivo.core.history;

import com.evrivo.core.WordItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;

/**
 * Rewrites descriptors whose name contains "WordItem" so they resolve to the local WordItem class.
 */
final class WordItemInputStream
		extends ObjectInputStream {
	WordItemInputStream(InputStream in)
			throws IOException {
		super(in);
	}

	// Maps stored word item classes onto WordItem with a fixed serial version
	@Override
	protected final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
		ObjectStreamClass desc = super.readClassDescriptor();
		if (desc.getName().contains("WordItem")) {
			try {
				desc.getClass().getDeclaredFields();
				// One try covers all three fields, so the first field that fails leaves the later
				// ones unset. Errors are swallowed and the descriptor is returned as read.
				Field serial = desc.getClass().getDeclaredField("serialVersionUID");
				serial.setAccessible(true);
				// This value must equal the local WordItem's serial version, or Java serialization
				// rejects the stream.
				serial.setLong(desc, 4733352345231029454L);

				Field svUID = desc.getClass().getDeclaredField("svUID");
				svUID.setAccessible(true);
				svUID.setLong(desc, 4733352345231029454L);

				Field name = desc.getClass().getDeclaredField("className");
				name.setAccessible(true);
				name.set(desc, WordItem.class.getName());
			} catch (Exception ignored) {
			}
		}
		return desc;
	}
}
