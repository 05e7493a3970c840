/*
 * Turns sound entries from the attached reader into WAV files under the app cache directory and
 * reads their audio bytes back. getSoundFile names the file by word index, or for Chinese
 * dictionaries by a checksum of a tab-separated token of the looked-up word text. Each fetch asks
 * the reader to write the file only if it is absent and then polls until it exists. close releases
 * the reader and empties the shared cache directory.
 */
package com.evrivo.sound;

import android.content.Context;

import com.evrivo.core.Checksum;
import com.evrivo.core.Dictionary;
import com.evrivo.core.Index;
import com.evrivo.core.loadbase.DictionaryFileInfo;
import com.evrivo.engine.sldExceptionResource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class SoundFileCache extends AbstractSoundSource {
    private String cacheDir;

    public SoundFileCache(DictionaryFileInfo info, Context context) {
        super(info);
        // Every instance shares the one soundCache directory; files are told apart by the
        // dictionary name prefix.
        this.cacheDir = context.getCacheDir().getAbsolutePath() + "/soundCache";
        File f = new File(this.cacheDir);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    private void fetchToFile(int index, File target) throws sldExceptionResource, IOException {
            this.reader.writeSoundData(index,target.getAbsolutePath());
    }

    private static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Polls every 50 ms until target exists; an interrupt ends the wait and target is returned
     * whether or not it exists.
     */
    public final synchronized File ensureFile(int index, File target) throws sldExceptionResource, IOException {
        if (!target.exists()) {
            this.fetchToFile(index,target);
        }

            // wait until the engine has written the file
            try {
                while (!target.exists()) {
                    Thread.sleep(50L);
                }
            } catch (InterruptedException e) {
            }
            return  target;
    }

    /**
     * Uses the same name as cacheFileFor, so hasCachedFile reports files written here.
     */
    private synchronized File getOrFetchById(int index) throws sldExceptionResource, IOException {

            File cached = this.cacheFileFor(index);
            if (!cached.exists()) {
                this.fetchToFile(index,cached);
            }
            try {
                while (!cached.exists()) {
                    Thread.sleep(100L);
                }
            } catch (InterruptedException e) {
            }
            return cached;
    }

    private synchronized File getOrFetchByText(String word) throws IOException {
        File soundFile = null;
            // The same text gives the same checksum and so reuses the file written earlier.
            soundFile = new File(this.cacheDir + "/" + this.dictionaryFile.name + "_" + Checksum.compute(word.getBytes()) + ".wav");
            if (!soundFile.exists()) {
                this.reader.writeWord(word, soundFile.getAbsolutePath());
            }
            try {
                while (!soundFile.exists()) {
                    Thread.sleep(50L);
                }
            } catch (InterruptedException e) {
            }
        return soundFile;
    }

    /**
     * For dictionary name "dict" and index 42 this is <cacheDir>/dict_42.wav.
     */
    private File cacheFileFor(int wordIndex) {
        return new File(this.cacheDir + "/" + this.dictionaryFile.name + "_" + wordIndex + ".wav");
    }

    public final synchronized File getSoundFile(Dictionary dictionary, int wordIndex, String wordText) throws sldExceptionResource, IOException {
        File soundFile = null;
        // A null wordText takes the index path even for Chinese dictionaries.
        if (this.getLanguageCode() != Index.Chinese.getId() || wordText == null) {
            soundFile = this.getOrFetchById(wordIndex);
        } else {
            String chineseText = dictionary.findWordItem(wordText, -1, false).getText();
            String[] tokens = this.splitTabs(chineseText);
            // Uses the first token if the reader finds it, otherwise the second, so the item text
            // must hold two tokens whenever the first misses.
            if (this.findIndex(tokens[0]) != -1) {
                soundFile = this.getOrFetchByText(tokens[0]);
            } else {
                soundFile = this.getOrFetchByText(tokens[1]);
            }
        }
        return soundFile;
    }

    public final boolean hasCachedFile(int wordIndex) {
        File cached = this.cacheFileFor(wordIndex);
        return cached.exists();
    }

    public final synchronized byte[] readPcmData(File file) {

        RandomAccessFile raf = null;
        byte[] pcm = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // skip the 44-byte WAV header
            pcm = new byte[(int) raf.length() - 44];
            raf.seek(44L);
            raf.readFully(pcm);

        } catch (IOException | NegativeArraySizeException e) {
            // A missing file or one shorter than the header gives null.
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
         return  pcm;
    }

    public final synchronized SoundData loadSoundData(int wordIndex) throws sldExceptionResource, IOException {
        return this.reader.getSoundData(wordIndex);
    }

    @Override
    public final void close() {
        super.close();
        File dir = new File(this.cacheDir);
        // Deletes every file in soundCache, including those cached for other dictionaries.
        clearDirectory(dir);
    }

    public final synchronized int getFrequency() {
        return this.reader.getFrequency();
    }
}
