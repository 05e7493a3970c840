/*
 * Plain block of short flags handed to crRecognize; the preview sets pane_content to 1 for its
 * pane-1 pass, overriding what applyParameters put there.
 */
package com.cyrilor.PenNative;

/** Parameter block of a recognition pass (filled by DrawInputViewBase.applyParameters). */
public class RecognizeParameters {
	public short pane_content;
	public short use_dict;
	public short use_cursive;
	public short use_prompt;
	public short use_x_shift;
	public short use_word_accumulator;
	public short use_dict_function;
	public short keep_best_accumulated;
	public short recognize_phrases_as_words;
}
