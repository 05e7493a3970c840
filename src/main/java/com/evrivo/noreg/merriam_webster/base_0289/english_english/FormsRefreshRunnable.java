/*
 * Runnable that redraws a MorphoFormsActivity by calling refreshHeader and then refreshForms on
 * it, in that order.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

/**
 * Runnable для обновления UI словоформ.
 */
final class FormsRefreshRunnable implements Runnable {
	FormsRefreshRunnable(MorphoFormsActivity activity) {
        this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.refreshHeader();
		activity.refreshForms();
	}
	
	final MorphoFormsActivity activity;
}
