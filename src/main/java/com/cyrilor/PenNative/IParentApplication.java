package com.cyrilor.PenNative;

/** Implemented by the host Application: the resources the PenReader screens take from it. */
public interface IParentApplication {
	/** 0: theme style id, 1: layout id (android:id/title and android:id/content), 18: title string id. */
	int getResource(int what);

	/** 21, 22: names of the application's first and second language; null when there is none. */
	String getStringById(int what);
}
