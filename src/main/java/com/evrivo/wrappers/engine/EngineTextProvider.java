/*
 * Adapts a JNIEngine to LocalizedTextProvider by forwarding each lookup to the engine's
 * getLocalizedText; JNIEngine.getLocalizedTextProvider creates a new one on each call.
 */
package com.evrivo.wrappers.engine;

final class EngineTextProvider implements LocalizedTextProvider {
	final JNIEngine engine;

	EngineTextProvider(JNIEngine engine) {
		this.engine = engine;
	}

	@Override
	public String getLocalizedText(int globalIndex, int textIndex) {
		return engine.getLocalizedText(globalIndex, textIndex); 
	}

}
