/*
 * Lists the app stores, each with a display name and a slug; Google Play has a null slug and
 * serves as DEFAULT.
 */
package com.evrivo.core;

public enum Store {

    // constants
    GOOGLE("Google Play", null),
    PENREADER("Penreader", "penreader"),
    AMAZON("Amazon", "amazon"),
    ANDROIDPIT("AndroidPIT", "androidpit"),
    SAMSUNG("Samsung Apps", "samsung"),
    INSTITUTIONAL("Institutional", "institutional");

    public final static Store DEFAULT = Store.GOOGLE;

    // members
	public final String displayName;
	public final String slug;

	// constructor
	private Store(String displayName, String slug){
		this.displayName = displayName;
		this.slug = slug;
	}

	// static methods
	public static boolean containsDefault(Store... stores) {
	    // Returns true when any passed store is DEFAULT; with no arguments the loop never runs and
	    // false is returned.
	    for (Store store : stores) {
	        if (store == DEFAULT)
	            return true;
	    }
	    return false;
	}
}
