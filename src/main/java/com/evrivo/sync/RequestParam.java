/*
 * Form parameter names; toString lower-cases them, so PRODUCT_ID is sent as "product_id".
 */
package com.evrivo.sync;

import java.util.Locale;

enum RequestParam
{
    AUTH, METHOD, TIME, LIST, COUNT, LANG_FROM, LANG_TO, BIDIRECTIONAL, PRODUCT_ID;

	@Override
    public final String toString() 
	{
		// The English locale keeps the conversion independent of the device locale.
		return super.toString().toLowerCase(Locale.ENGLISH);
	}
}
