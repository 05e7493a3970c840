package com.cyrilor.PenNative;

/** Holder for the recognizer's graph of alternatives. */
public class MegaGraphResult {
}
