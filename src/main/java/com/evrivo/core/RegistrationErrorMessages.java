/*
 * Maps registration ApiResult values to string resource IDs. The map is filled once in a static
 * initializer, so callers can look up the message to show for a failed registration request.
 */
package com.evrivo.core;

import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;
import com.evrivo.sync.ApiResult;

import java.util.HashMap;
import java.util.Map;

public final class RegistrationErrorMessages {
	/**
	 * A raw map from ApiResult keys to Integer resource IDs; looking up a result that has no entry
	 * returns null.
	 */
	public static final Map messages = new HashMap();

	static  {
	    messages.put(ApiResult.AlreadyRegistered, Integer.valueOf(R.string.sync_register_request_already_registered));
	    messages.put(ApiResult.InterfaceClosed, Integer.valueOf(R.string.sync_register_request_interface_closed));
	    messages.put(ApiResult.InvalidEmail, Integer.valueOf(R.string.sync_register_request_invalid_email));
	    messages.put(ApiResult.InvalidReguest, Integer.valueOf(R.string.sync_register_request_invalid_request));
	    // A network problem reuses the connection error text from the settings sync dialog instead
	    // of a registration-specific string.
	    messages.put(ApiResult.NetworkProblem, Integer.valueOf(R.string.settings_sync_dialog_error_connection));
	    messages.put(ApiResult.ServerProblem, Integer.valueOf(R.string.sync_register_request_server_problem));
	    messages.put(ApiResult.UnknownUser, Integer.valueOf(R.string.sync_register_request_unknow_user));
	    messages.put(ApiResult.UnknowCodeResponse, Integer.valueOf(R.string.sync_register_request_unknown_response));
	}
}
