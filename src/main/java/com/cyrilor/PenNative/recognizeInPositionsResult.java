package com.cyrilor.PenNative;

/** Recognition result at one position of the input. */
public class recognizeInPositionsResult {
}
