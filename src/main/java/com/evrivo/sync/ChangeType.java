/*
 * Three change kinds, each with a fixed numeric code (0, 1, 2) and a one-letter name; two static
 * maps index the constants by both.
 */
package com.evrivo.sync;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum ChangeType 
{
    DELETE,
    ADD,
    CHANGE;
    
    private static Map codeToType = new HashMap();
    private static Map nameToType = new HashMap();
    
    static 
    {
        codeToType.put(0, DELETE);
        // Keys are the one-letter toString values "d", "a" and "c", not the constant names.
        nameToType.put(DELETE.toString(), DELETE);
        codeToType.put(1, ADD);
        nameToType.put(ADD.toString(), ADD);
        codeToType.put(2, CHANGE);
        nameToType.put(CHANGE.toString(), CHANGE);
    }
    
    public final int getCode() 
    {
    	switch(this) 
    	{
    		case DELETE: return 0;
    		case ADD:    return 1;
    		case CHANGE: return 2;
    		// Unreachable for the three constants; Java requires a return on every path.
    		default:     return -1;
    	}
    }
    
    /** Lower-case first letter of the constant name. */
    @Override
    public final String toString() 
    {
        return String.valueOf(
        		super.toString().charAt(0)).toLowerCase(Locale.ENGLISH);
    }
}
