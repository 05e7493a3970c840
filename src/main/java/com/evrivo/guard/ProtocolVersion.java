/*
 * Protocol versions with their wire numbers; the version also picks the answer format to parse.
 */
package com.evrivo.guard;

public enum ProtocolVersion {
    
    V3,
    V4;
    
    final int getNumber() {
        switch (this) {
            case V3:
                return 3;
            case V4:
                return 4;
            default:
                return -1;    
        }        
    }
}
