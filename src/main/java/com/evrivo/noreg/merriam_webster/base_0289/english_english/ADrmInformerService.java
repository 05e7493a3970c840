package com.evrivo.noreg.merriam_webster.base_0289.english_english;

import com.evrivo.migration.standalone.DrmInformerService;

/**
 * The licence query service under the name other apps bind: the app's package + ResponseUris.drmServiceName.
 */
public class ADrmInformerService extends DrmInformerService
{
}
