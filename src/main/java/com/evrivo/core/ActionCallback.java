/*
 * Single no-argument callback that SearchActionListener runs when the keyboard Go action fires.
 */
package com.evrivo.core;

public interface ActionCallback {
	
	void onAction();
	
}
