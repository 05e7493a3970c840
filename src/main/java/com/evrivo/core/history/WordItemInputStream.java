package com.evrivo.core.history;

import com.evrivo.core.WordItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Replaces descriptors whose name contains "WordItem" by the local WordItem class's own.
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
			// The local descriptor carries WordItem's name and serial version; the stored fields
			// are read in its layout, which the renamed class keeps.
			return ObjectStreamClass.lookup(WordItem.class);
		}
		return desc;
	}
}
