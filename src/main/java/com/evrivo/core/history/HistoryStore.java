/*
 * Brings back history saved as an encoded serialized blob under a "History" preference key and
 * feeds each accepted word into a HistoryManager. A lookup first picks which preference file holds
 * the key. Then either the current format (a list of WordItem) or a legacy format (a collection of
 * HistoryItem) is decoded and deserialized through a stream that remaps class names. Each kept
 * entry becomes a manager.add call. The restore methods leave the key in place; clearHistory
 * removes it.
 */
package com.evrivo.core.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrivo.core.Checksum;
import com.evrivo.core.AppUtils;
import com.evrivo.core.DictionaryRegistry;
import com.evrivo.core.WordItem;
import com.evrivo.settings.SettingsPrefs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.List;

final class HistoryStore {
    private HistoryStore() {
    }

    /**
     * Tries the "Start" and "Settings" files, then the default preferences, then the settings
     * preferences, and returns the first that holds a History key, or null if none does.
     */
    private static SharedPreferences findHistoryPreferences(Context context) {
        SharedPreferences prefs;
        for (String name : new String[]{"Start", "Settings"}) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (prefs.contains("History")) {
                return prefs;
            }
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.contains("History")) {
            return prefs;
        }
        prefs = SettingsPrefs.getPreferences(context);
        if (prefs.contains("History")) {
            return prefs;
        }
        return null;
    }

    public static void restoreHistory(HistoryManager manager, DictionaryRegistry registry) {
        SharedPreferences prefs = findHistoryPreferences(manager.context);
        if (prefs != null) {
            String historyEncoded = prefs.getString("History", null);
            ObjectInputStream stream = null;
            try {
                // WordItemInputStream lets objects written under any class name containing
                // "WordItem" deserialize as the local WordItem.
                stream = new WordItemInputStream(new ByteArrayInputStream(Checksum.decode(historyEncoded)));
                List storedItems = (List) stream.readObject();
                List indexes = registry.getDictionaryLists();
                for (WordItem item : (List<WordItem>) storedItems) {
                    // Each word goes to the first dictionary list, in registry order, where the
                    // current dictionary finds it, and is stamped with the present time in
                    // seconds. This loop switches the current dictionary's list as a side effect
                    // and leaves it on the last one tried. Words found in no list are dropped.
                    for (Integer dictionaryIndexValue : (List<Integer>) indexes) {
                        int dictionaryIndex = dictionaryIndexValue.intValue();
                        registry.getCurrentDictionary().setCurrentList(dictionaryIndex);
                        int status = registry.getCurrentDictionary().getWordIndex(item.getWord());
                        if (status != -1) {
                            manager.add(item.getWord(), dictionaryIndex, Long.valueOf(System.currentTimeMillis() / 1000L));
                            break;
                        }
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Exception e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Throwable t) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw t;
            }
        }
    }

    public static void restoreLegacyHistory(HistoryManager manager, DictionaryRegistry registry) {
        SharedPreferences prefs = findHistoryPreferences(manager.context);
        if (prefs != null) {
            String historyEncoded = prefs.getString("History", null);
            long timestamp = System.currentTimeMillis() / 1000L;
            ObjectInputStream stream = null;
            try {
                stream = new LegacyItemInputStream(new ByteArrayInputStream(Checksum.decode(historyEncoded)));
                Collection items = (Collection) stream.readObject();
                if (items.isEmpty()) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    return;
                }
                // Older entries get slightly earlier timestamps so the original order is kept
                for (HistoryItem item : (Collection<HistoryItem>) items) {
                    // Entries with a null or empty word, or with list id 0, are skipped and use no
                    // timestamp.
                    if ((item.word != null) && (item.word.length() != 0) && (item.listId != 0)) {
                        int dictionaryIndex = registry
                                .findDictionaryIndex(AppUtils.getListInfo(manager.context, item.listId).getDictionaryId()).intValue();
                        manager.add(item.word, dictionaryIndex, Long.valueOf(timestamp));
                        // With a start time T, three kept entries get T, T-1 and T-2 seconds.
                        timestamp -= 1L;
                    }
                }

                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable t) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                throw t;
            }
        }
    }

    public static void clearHistory(Context context) {
        SharedPreferences prefs = findHistoryPreferences(context);
        if (prefs != null) {
            // Only the first preference file found loses the key; commit writes synchronously.
            prefs.edit().remove("History").commit();
        }
    }
}
