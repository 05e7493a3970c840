/*
 * Serves dictionary images as byte streams for a name made of underscore-separated numbers. The
 * first number selects image bytes from the Dictionary, and the second and third numbers feed a
 * fallback extraction when those bytes come back empty.
 */
package com.evrivo.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

final class DictionaryImageSource implements ImageProvider {

	final Dictionary dictionary;

	DictionaryImageSource(final Dictionary dictionary)
	{
		this.dictionary = dictionary;
	}

	@Override
	public final InputStream openStream(final String name)
	{
		try {
			final String[] names = name.split("_");
			byte[] bytes = this.dictionary.getImageBytes(Integer.parseInt(names[0]));
			// A name such as "12_3_4" first looks up image 12; if that is empty,
			// Dictionary.extractImage is tried with 3 and 4.
			if(AppUtils.isEmpty(bytes) && names.length > 2)
				bytes = Dictionary.extractImage(this.dictionary, bytes, Integer.parseInt(names[1]), Integer.parseInt(names[2]));
			if(bytes != null)
				return new ByteArrayInputStream(bytes);
		} catch(NumberFormatException e) {
			// A non-numeric part ends the lookup, and the method then returns null.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final String getMimeType()
	{
		return "image/jpg";
	}

}
