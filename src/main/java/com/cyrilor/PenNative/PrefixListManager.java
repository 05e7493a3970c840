package com.cyrilor.PenNative;

/** Prompt list of prefixes and words; set by the language views that show one. */
public class PrefixListManager {
}
