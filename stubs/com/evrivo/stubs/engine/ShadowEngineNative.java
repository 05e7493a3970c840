package com.evrivo.stubs.engine;

import com.evrivo.jni.engine.Native;
import com.evrivo.translation.SldStyleInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native dictionary-engine library behind com.evrivo.jni.engine.Native (which can't be had):
 * a Robolectric shadow implementing only the natives the project calls. It reads a plain base file (UTF-8 lines
 * "headword TAB article", "#list/#style/#picture/#sound/#header/#version" lines) and translateWord walks the
 * article markup, calling back the real object's build and flag methods. Format: README,
 * sample base in stubs/data.
 */
@Implements(value = Native.class, isInAndroidSdk = false)
public class ShadowEngineNative {
    private static String loadedLibrary;

    @RealObject
    private Native realNative;

    private File baseFolder;
    private final List<WordListData> lists = new ArrayList<>();
    private final List<String[]> styles = new ArrayList<>();
    private final List<String[]> pictures = new ArrayList<>();
    private final List<String[]> sounds = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();
    private int majorVersion;
    private int minorVersion;
    private int currentList;
    private int currentWord = -1;

    private static final class WordListData {
        String name = "";
        String languageFrom = "";
        String languageTo = "";
        int type = 1;
        final List<String> words = new ArrayList<>();
        final List<String> articles = new ArrayList<>();
    }

    @Resetter
    public static void reset() {
        loadedLibrary = null;
    }

    @Implementation
    protected static void load(String engineFileName) {
        loadedLibrary = engineFileName;
    }

    private static void checkLoaded() {
        if (loadedLibrary == null)
            throw new UnsatisfiedLinkError("engine library not loaded (Native.load was not called)");
    }

    @Implementation
    protected int open(String dictionaryDir, String dictionaryId, int category, String code, long length) {
        checkLoaded();
        File file = length == 0 ? new File(dictionaryDir + dictionaryId) : new File(dictionaryDir);
        // a sound base is opened by its name alone (SoundSourceManager): the file has the .sdc extension
        if (!file.exists() && length == 0)
            file = new File(dictionaryDir + dictionaryId + ".sdc");
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return 1;
        }
        clear();
        baseFolder = file.getParentFile();
        WordListData list = null;
        for (String line : lines) {
            if (line.isEmpty())
                continue;
            String[] f = line.split("\t");
            if (f[0].equals("#list")) {
                list = new WordListData();
                list.name = field(f, 1);
                list.languageFrom = field(f, 2);
                list.languageTo = field(f, 3);
                list.type = parseInt(field(f, 4), 1);
                lists.add(list);
            } else if (f[0].equals("#style")) {
                styles.add(f);
            } else if (f[0].equals("#picture")) {
                pictures.add(f);
            } else if (f[0].equals("#sound")) {
                sounds.add(f);
            } else if (f[0].equals("#header")) {
                headers.add(f);
            } else if (f[0].equals("#version")) {
                majorVersion = parseInt(field(f, 1), 0);
                minorVersion = parseInt(field(f, 2), 0);
            } else if (f.length >= 2) {
                if (list == null) {
                    list = new WordListData();
                    lists.add(list);
                }
                list.words.add(f[0]);
                list.articles.add(f[1]);
            }
        }
        return 0;
    }

    private void clear() {
        lists.clear();
        styles.clear();
        pictures.clear();
        sounds.clear();
        headers.clear();
        baseFolder = null;
        majorVersion = minorVersion = 0;
        currentList = 0;
        currentWord = -1;
    }

    @Implementation
    protected void close(int id) {
        checkLoaded();
        clear();
    }

    private static String field(String[] f, int i) {
        return i < f.length ? f[i] : "";
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.decode(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private WordListData list(int index) {
        return index >= 0 && index < lists.size() ? lists.get(index) : null;
    }

    private WordListData current() {
        WordListData l = list(currentList);
        return l != null ? l : new WordListData();
    }

    private static int indexOfWord(WordListData l, String text) {
        if (l != null && text != null)
            for (int i = 0; i < l.words.size(); i++)
                if (l.words.get(i).equalsIgnoreCase(text))
                    return i;
        return -1;
    }

    // ---- lists

    @Implementation
    protected int getNumberOfList(int id) {
        checkLoaded();
        return lists.size();
    }

    @Implementation
    protected int setCurrentWordlist(int id, int index) {
        checkLoaded();
        if (list(index) == null)
            return 1;
        currentList = index;
        currentWord = -1;
        return 0;
    }

    @Implementation
    protected int getCurrentWordList(int id) {
        checkLoaded();
        return currentList;
    }

    @Implementation
    protected String getListHeaderString(int id, int key, int index1, int index2) {
        checkLoaded();
        WordListData l = list(key);
        return l != null ? l.name : null;
    }

    @Implementation
    protected int getListHeaderInt(int id, int key, int index1) {
        checkLoaded();
        WordListData l = list(key);
        if (l == null)
            return 0;
        switch (index1) {
            case 10:
                return l.words.size();
            case 12:
                return l.type;
            default:
                return 0;
        }
    }

    @Implementation
    protected boolean isFullTextSearchList(int id, int index) {
        checkLoaded();
        WordListData l = list(index);
        return l != null && l.type >= 0x100 && l.type <= 0x1FF;
    }

    @Implementation
    protected int getLanguageFrom(int id) {
        checkLoaded();
        return packLanguage(current().languageFrom);
    }

    @Implementation
    protected int getLanguageTo(int id) {
        checkLoaded();
        return packLanguage(current().languageTo);
    }

    /** The 4 letters of a language, little-endian in an int ("engl" = 'e' | 'n' << 8 | 'g' << 16 | 'l' << 24). */
    private static int packLanguage(String lang) {
        int code = 0;
        for (int i = 0; i < 4 && i < lang.length(); i++)
            code |= (lang.charAt(i) & 0xFF) << (8 * i);
        return code;
    }

    // ---- words

    @Implementation
    protected int getNumberOfWords(int id) {
        checkLoaded();
        return current().words.size();
    }

    @Implementation
    protected String getWordByIndex(int id, int index1, int index2) {
        checkLoaded();
        WordListData l = current();
        return index1 >= 0 && index1 < l.words.size() ? l.words.get(index1) : null;
    }

    @Implementation
    protected String getWordByIndexByListIndex(int id, int ind1, int ind2, int ind3) {
        checkLoaded();
        WordListData l = list(ind2);
        return l != null && ind1 >= 0 && ind1 < l.words.size() ? l.words.get(ind1) : null;
    }

    @Implementation
    protected int getWordByText(int id, String text) {
        checkLoaded();
        int index = indexOfWord(current(), text);
        if (index != -1)
            currentWord = index;
        return index;
    }

    @Implementation
    protected int getMostSimilarWordByText(int id, String text) {
        checkLoaded();
        String query = text == null ? "" : text.toLowerCase();
        List<String> words = current().words;
        int best = -1;
        int bestLength = 0;
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i).toLowerCase();
            int n = 0;
            while (n < word.length() && n < query.length() && word.charAt(n) == query.charAt(n))
                n++;
            if (n > bestLength) {
                best = i;
                bestLength = n;
            }
        }
        if (best != -1)
            currentWord = best;
        return best;
    }

    @Implementation
    protected int getScrollIndex(int id, int index1, String text) {
        checkLoaded();
        WordListData l = list(index1);
        if (l == null || l.words.isEmpty())
            return -1;
        for (int i = 0; i < l.words.size(); i++)
            if (l.words.get(i).compareToIgnoreCase(text) >= 0)
                return i;
        return l.words.size() - 1;
    }

    @Implementation
    protected int getCurrentGlobalIndex(int id) {
        checkLoaded();
        return currentWord;
    }

    @Implementation
    protected int getRealGlobalIndex(int id, int index) {
        checkLoaded();
        return index;
    }

    @Implementation
    protected int getIdByLink(int id, int index1, int index2, int index3) {
        checkLoaded();
        WordListData l = list(index1);
        return l != null && index2 >= 0 && index2 < l.words.size() ? index2 : -1;
    }

    // ---- dictionary header

    @Implementation
    protected String getHeaderString(int id, int key, int index) {
        checkLoaded();
        for (String[] f : headers)
            if (parseInt(field(f, 1), -1) == index)
                return field(f, 2);
        return null;
    }

    /** The stand-in knows no serial rule and makes none: every serial is refused. */
    @Implementation
    protected static boolean isSerialCorrect(String serial) {
        checkLoaded();
        return false;
    }

    @Implementation
    protected int getDictionaryMajorVersion(int id) {
        checkLoaded();
        return majorVersion;
    }

    @Implementation
    protected int getDictionaryMinorVersion(int id) {
        checkLoaded();
        return minorVersion;
    }

    // ---- styles

    @Implementation
    protected ArrayList getStyleInfo(int id) {
        checkLoaded();
        int count = 1;
        for (String[] f : styles)
            count = Math.max(count, parseInt(field(f, 1), 0) + 1);
        for (WordListData l : lists)
            for (String article : l.articles)
                for (String tag : tags(article))
                    if (tag.startsWith("s "))
                        count = Math.max(count, parseInt(tag.substring(2), 0) + 1);
        ArrayList<SldStyleInfo> result = new ArrayList<>();
        for (int n = 0; n < count; n++) {
            SldStyleInfo info = new SldStyleInfo();
            info.setBackgroundColor(-1);
            info.setVisible(true);
            for (String[] f : styles)
                if (parseInt(field(f, 1), -1) == n)
                    applyStyle(info, field(f, 2));
            result.add(info);
        }
        return result;
    }

    private static void applyStyle(SldStyleInfo info, String attrs) {
        for (String a : attrs.trim().split(" +")) {
            int eq = a.indexOf('=');
            String name = eq == -1 ? a : a.substring(0, eq);
            String value = eq == -1 ? "" : a.substring(eq + 1);
            switch (name) {
                case "bold": info.setBold(1); break;
                case "italic": info.setItalic(1); break;
                case "underline": info.setUnderline(1); break;
                case "strike": info.setStrikethrough(1); break;
                case "color": info.setColor(Integer.parseInt(value, 16)); break;
                case "bg":
                    info.setBackgroundColor(Integer.parseInt(value, 16));
                    info.setBackgroundColorAlpha(255);
                    break;
                case "size": info.setTextSize(parseInt(value, 0)); break;
                case "level": info.setLevel(parseInt(value, 0)); break;
                default: break;
            }
        }
    }

    private static List<String> tags(String article) {
        List<String> result = new ArrayList<>();
        int i = 0;
        while ((i = article.indexOf('{', i)) != -1) {
            if (i + 1 < article.length() && article.charAt(i + 1) == '{') {
                i += 2;
                continue;
            }
            int end = article.indexOf('}', i);
            if (end == -1)
                break;
            result.add(article.substring(i + 1, end));
            i = end + 1;
        }
        return result;
    }

    // ---- pictures and sounds

    private byte[] readFile(String name) {
        try {
            return Files.readAllBytes(new File(baseFolder, name).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected byte[] getWordPicture(int id, int index1, int index2) {
        checkLoaded();
        for (String[] f : pictures)
            if (parseInt(field(f, 1), -1) == index1)
                return readFile(field(f, 2));
        return null;
    }

    @Implementation
    protected int getCurrentWordPictureIndex(int id) {
        checkLoaded();
        WordListData l = current();
        if (currentWord < 0 || currentWord >= l.articles.size())
            return -1;
        for (String tag : tags(l.articles.get(currentWord)))
            if (tag.startsWith("img "))
                return parseInt(tag.substring(4), -1);
        return -1;
    }

    private int soundIndex(String text) {
        for (int i = 0; i < sounds.size(); i++)
            if (field(sounds.get(i), 1).equalsIgnoreCase(text))
                return i;
        return -1;
    }

    @Implementation
    protected int getSoundIndexByText(int id, String text) {
        checkLoaded();
        return soundIndex(text);
    }

    @Implementation
    protected int getCurrentWordSoundIndex(int id) {
        checkLoaded();
        WordListData l = current();
        return currentWord >= 0 && currentWord < l.words.size() ? soundIndex(l.words.get(currentWord)) : -1;
    }

    /**
     * Reads the sound's WAV file and hands its PCM data and sample rate to the real buildSound(byte[], int, int)
     * with write mode 2 (PCM at that rate).
     */
    @Implementation
    protected int playSoundByIndex(int id, int index1, int index2, int index3, int index4) {
        checkLoaded();
        if (index1 < 0 || index1 >= sounds.size())
            return -1;
        byte[] wav = readFile(field(sounds.get(index1), 2));
        if (wav == null || wav.length < 12)
            return -1;
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = 0;
        byte[] pcm = null;
        int pos = 12;
        while (pos + 8 <= wav.length) {
            String chunk = new String(wav, pos, 4, StandardCharsets.US_ASCII);
            int size = Math.min(in.getInt(pos + 4), wav.length - pos - 8);
            if (chunk.equals("fmt ") && size >= 8)
                rate = in.getInt(pos + 12);
            else if (chunk.equals("data")) {
                pcm = new byte[size];
                System.arraycopy(wav, pos + 8, pcm, 0, size);
            }
            pos += 8 + size + (size & 1);
        }
        if (pcm == null || rate == 0)
            return -1;
        realNative.buildSound(pcm, rate, 2);
        return 0;
    }

    // ---- translation

    /**
     * Walks the article of word index in the current list, between flagTranslation(0) and
     * flagTranslation(0xffff), calling the real object's build methods for its text and blocks.
     */
    @Implementation
    protected int translateWord(int id, int index) {
        checkLoaded();
        WordListData l = current();
        if (index < 0 || index >= l.articles.size())
            return 1;
        currentWord = index;
        String article = l.articles.get(index);
        realNative.flagTranslation(0);
        List<Integer> styleStack = new ArrayList<>();
        List<String[]> linkStack = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        boolean phonetic = false;
        int i = 0;
        while (i < article.length()) {
            char c = article.charAt(i);
            boolean literal = c == '{' && i + 1 < article.length() && article.charAt(i + 1) == '{';
            int end = c == '{' && !literal ? article.indexOf('}', i) : -1;
            if (end == -1) {
                text.append(c);
                i += literal ? 2 : 1;
                continue;
            }
            String tag = article.substring(i + 1, end);
            i = end + 1;
            int style = styleStack.isEmpty() ? 0 : styleStack.get(styleStack.size() - 1);
            if (tag.equals("/ph")) {
                realNative.buildPhonetic(text.toString(), style);
                text.setLength(0);
                phonetic = false;
                continue;
            }
            if (!phonetic && text.length() > 0) {
                realNative.buildText(text.toString(), style);
                text.setLength(0);
            }
            String name = tag.indexOf(' ') == -1 ? tag : tag.substring(0, tag.indexOf(' '));
            String arg = tag.indexOf(' ') == -1 ? "" : tag.substring(tag.indexOf(' ') + 1);
            switch (name) {
                case "s":
                    styleStack.add(parseInt(arg, 0));
                    break;
                case "/s":
                    if (!styleStack.isEmpty())
                        styleStack.remove(styleStack.size() - 1);
                    break;
                case "ph":
                    phonetic = true;
                    break;
                case "p":
                    realNative.buildParagraph("", style, 0, 0, 0, parseInt(arg, 0), 0, 0, 0);
                    break;
                case "/p":
                    realNative.buildParagraph("", style, 1, 0, 0, 0, 0, 0, 0);
                    break;
                case "link": {
                    String[] link = resolveLink(arg);
                    linkStack.add(link);
                    int target = Integer.parseInt(link[1]);
                    realNative.buildLink("", style, 0, target, target, arg, 0, link[2], 0);
                    break;
                }
                case "/link":
                    if (!linkStack.isEmpty()) {
                        String[] link = linkStack.remove(linkStack.size() - 1);
                        int target = Integer.parseInt(link[1]);
                        realNative.buildLink("", style, 1, target, target, link[0], 0, link[2], 0);
                    }
                    break;
                case "table":
                    realNative.buildTable("", style, 0, "NONE");
                    break;
                case "/table":
                    realNative.buildTable("", style, 1, "NONE");
                    break;
                case "row":
                    realNative.buildTableRow("", style, 0);
                    break;
                case "/row":
                    realNative.buildTableRow("", style, 1);
                    break;
                case "col":
                case "/col":
                    realNative.buildTableCol("", style, name.equals("col") ? 0 : 1, 0, 0, "", "", "", "", "", 0, 0);
                    break;
                case "sound":
                    realNative.buildSound(style, 0, 0, arg, 0, 0, arg);
                    break;
                case "img":
                    realNative.buildImage(parseInt(arg, 0), 0, 0, 0, 0, 0);
                    break;
                default:
                    break;
            }
        }
        if (text.length() > 0) {
            int style = styleStack.isEmpty() ? 0 : styleStack.get(styleStack.size() - 1);
            if (phonetic)
                realNative.buildPhonetic(text.toString(), style);
            else
                realNative.buildText(text.toString(), style);
        }
        realNative.flagTranslation(0xffff);
        return 0;
    }

    /** {word, index, list}: the word's index in the list where it is found, current list first; -1 if none. */
    private String[] resolveLink(String word) {
        int index = indexOfWord(list(currentList), word);
        if (index != -1)
            return new String[] { word, String.valueOf(index), String.valueOf(currentList) };
        for (int n = 0; n < lists.size(); n++) {
            index = indexOfWord(lists.get(n), word);
            if (index != -1)
                return new String[] { word, String.valueOf(index), String.valueOf(n) };
        }
        return new String[] { word, "-1", String.valueOf(currentList) };
    }
}
