package com.evrivo.core.history;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Replaces every class descriptor whose name contains "evrivo" by HistoryItem's own, with serial
 * version 1.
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
			return ObjectStreamClass.lookup(HistoryItem.class);
		}
		return desc;
	}
}
