/*
 * Gives sound sources one close method for releasing their reader.
 */
package com.evrivo.sound;

public interface SoundResource {
    void close();
}
