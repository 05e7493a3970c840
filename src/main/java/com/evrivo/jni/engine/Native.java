/*
 * Bridges Java to a native dictionary engine: load() pulls in the shared library once per process,
 * the native methods query and drive the engine, and the public build, add and flag methods turn
 * their arguments into ArticleBlock objects or handler messages. Each block is posted to the
 * Handler set by setHandler as a what=1 message and, when an EngineCallback is set, passed to
 * onTextSourceChanged. Instance flags track which link, popup or hide-control block is open, so
 * that text and popup-image blocks are marked inside or outside them. setHandler must be called
 * before any block or message method, because every message is addressed to mHandler.
 */
package com.evrivo.jni.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evrivo.core.TranslationHandler;
import com.evrivo.translation.TextDirection;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.BlockType;
import com.evrivo.translation.blocks.HideBlock;
import com.evrivo.translation.blocks.HideControlBlock;
import com.evrivo.translation.blocks.ImageBlock;
import com.evrivo.translation.blocks.LabelBlock;
import com.evrivo.translation.blocks.LinkBlock;
import com.evrivo.translation.blocks.ParagraphBlock;
import com.evrivo.translation.blocks.PopupArticleBlock;
import com.evrivo.translation.blocks.PopupImageBlock;
import com.evrivo.translation.blocks.SoundBlock;
import com.evrivo.translation.blocks.TableBlock;
import com.evrivo.translation.blocks.TableColumnBlock;
import com.evrivo.translation.blocks.TableRowBlock;
import com.evrivo.translation.blocks.TestBlock;
import com.evrivo.translation.blocks.TestInputBlock;
import com.evrivo.translation.blocks.TestTokenBlock;
import com.evrivo.translation.blocks.TextBlock;
import com.evrivo.translation.blocks.UiElementBlock;
import com.evrivo.translation.blocks.UrlBlock;
import com.evrivo.wrappers.engine.EngineCallback;

import java.util.ArrayList;
import java.util.LinkedList;

public class Native {
    /**
     * Search result values that doUpdateSearch handles apart from ordinary results: overflow and
     * stop both become message 5, and start sends nothing.
     */
    private static final int SEARCH_OVERFLOW = -3;
    private static final int SEARCH_START = -1;
    private static final int SEARCH_STOP = -2;
    private EngineCallback mCallback;
    private Context mContext;
    private Handler mHandler;
    /**
     * True between the opening and closing block of a URL, link or popup article. While it is
     * true, text blocks are not marked as outside, and popup images are not marked as outside.
     */
    private boolean mInLinkFlag = false;
    private boolean mInHideControlFlag = false;
    private boolean mInPopupImageFlag = false;
    /**
     * Counts opened hide blocks since the last flagTranslation(0). Closing blocks reuse the
     * current value, so an opening and its closing block share an id.
     */
    private int currentHideId = 0;
    private int currentHideControlId = 0;
    private String currentHideLabel;
    /**
     * Each instance takes the next value of the static counter, so instances created in a row get
     * 0, 1, 2. After clearIndex, the next instance gets 0 again.
     */
    private int id = getNextId();
    /**
     * Public static, with no reads or writes in the code shown.
     */
    public static long enginePtr;
    private static boolean load;
    private static int first = 0;

    /**
     * Posts the block to the handler first, then returns the callback's answer, or true when no
     * callback is set.
     */
    private boolean sendBlockToParent(ArticleBlock articleBlock) {
        Message msg = Message.obtain(mHandler, 1, articleBlock);
        msg.sendToTarget();

        if (mCallback != null) {
            return mCallback.onTextSourceChanged(articleBlock);
        }
        return true;
    }

    /**
     * Post-increment: returns the current counter value and then advances it.
     */
    public static int getNextId() {
        return (first++);
    }

    public Native() {
    }

    public static void clearIndex() {
        first = 0;
    }

    /**
     * The static flag makes only the first call load a library. Later calls do nothing, even with
     * a different file name.
     */
    public static void load(String engineFileName) {
        if (!load) {
            System.load(engineFileName);
            load = true;
        }
    }

    /**
     * Most natives below take an engine id as their first argument; the Java wrappers in this
     * class pass this instance's id. open, isSerialCorrect, strCmpA, strICmp and setSpeexBuffer
     * take none.
     */
    public native int open(String dictionaryDir, String dictionaryId,
            int category, String code, long length);

    public native void close(int id);

    public int getId() {
        return id;
    }

    public native int getNumberOfList(int id);

    public native String getListHeaderString(int id, int key, int index1,
            int index2);

    public native int getListHeaderInt(int id, int key, int index1);

    public native boolean isSymbolBelongToLanguage(int id, int symbol,
            int languageId);

    public native String getWordByIndex(int id, int index1, int index2);

    public native String getWordByIndexByListIndex(int id, int ind1, int ind2,int ind3);

    public native byte[] getWordPicture(int id, int index1, int index2);

    public native int getWordByText(int id, String text);

    public native int getMostSimilarWordByText(int id, String text);

    public native int getSoundIndexByText(int id, String text);

    public native int getScrollIndex(int id, int index1, String text);

    public native int getMarketingTotalWordsCount(int id);

    public native int getNumberOfWords(int id);

    public native ArrayList getStyleInfo(int id);

    public native int setCatalog(int id, int catalog);

    public native int doWildCardSearch(int id, String query, int mode);

    public native int doAnagramSearch(int id, String query);

    public native int doFuzzySearch(int id, String query, int distance,
            int mode);

    public native int doFullTextSearch(int id, String query, int mode);

    public native int doSpellingSearch(int id, String query);

    public native ArrayList getCurrentPath(int id);

    public native boolean isMixedList(int id, int index);

    public native int getMixedList(int id);

    public native int getCurrentWordList(int id);

    public native int getCurrentIndex(int id);

    public native int getCurrentGlobalIndex(int id);

    public native int localIndex2GlobalIndex(int id, int index);

    public native int setCurrentWordlist(int id, int index);

    public native int translateWord(int id, int index);

    public native void clearTranslate(int id);

    public native boolean switchDirection(int id, String path);

    public native boolean switchCurrentDirection(int id);

    public native int getIdByLink(int id, int index1, int index2, int index3);

    public native boolean hasHierarchy(int id, int index);

    public native boolean hasPictures(int id, int index);

    public native int recognizeLanguage(int id, String text);

    public native LinkedList tokenizeStringByDatabaseDelims(int id,
            String text);

    public native int getDictionaryMajorVersion(int id);

    public native int getDictionaryMinorVersion(int id);

    public native boolean isListSorted(int id, int index);

    public native boolean isFullTextSearchList(int id, int index);

    public native String getMixedLanguages(int id, int index);

    public native String prepareQueryForWildCardSearch(int id, String query,
            int mode, Object pattern);

    public native boolean isSeparator(int id, int index);

    public native int getRealGlobalIndex(int id, int index);

    public native int getRealListIndex(int id, int index);

    public native int getTypeCategory(int id, int index);

    public native boolean isDictionaryRegistered(int id);

    public native int getRegistrationMode(int id);

    public native void setRegistrationMode(int id, int mode);

    public native boolean registerDictionary(int id, String serial);

    public native int getHeaderInt(int id, int key);

    public native String getHeaderString(int id, int key, int index);

    public native Object[] prepareQueryForSortingSearchResults(int id,
            String query, Object pattern);

    public native int sortSearchListRelevant(int id, int index, String query,
            Object[] matchCriteria, int listId);

    public native void resetSearch(int id);

    public native boolean isListHasSound(int id, int index);

    public native int playSoundByIndex(int id, int index1, int index2,
            int index3, int index4);

    public native boolean isDictionaryHasTaboo(int id);

    public native boolean isDictionaryHasStress(int id);

    public native int getVisibleNumberOfVariants(int id, boolean mode);

    public native int getRealNumberOfVariants(int id);

    public native int getRealVariantIndexByTypeVariant(int id,
            int typeVariants);

    public static native boolean isSerialCorrect(String serial);

    public native int strCmpA(String s1, String s2);

    public native int strICmp(String s1, String s2, int l);

    public native String prepareQueryForFullTextSearch(int id, String query, int mode, Object pattern);

    public native void setSpeexBuffer(byte[] buffer, int flag);

    public native int getCurrentWordPictureIndex(int id);

    public native int getCurrentWordSoundIndex(int id);

    public native int getLanguageFrom(int id);

    public native int getLanguageTo(int id);

    /**
     * Ordinary results become message 7 when mode is 1 and message 4 otherwise, and carry the
     * result in arg1 after a 350 ms delay. For example, result 12 with mode 0 posts what=4,
     * arg1=12. SEARCH_START posts nothing and returns the handler's busy state at once.
     */
    public boolean doUpdateSearch(int searchResult, int mode) {
        Message msg = Message.obtain(mHandler);
        switch (searchResult) {
        default:
            if (mode == 1)
                msg.what = 7;
            else
                msg.what = 4;
            break;
		case SEARCH_OVERFLOW:
		case SEARCH_STOP:
			msg.what = 5;
			break;
		case SEARCH_START:
			// This branch casts mHandler to TranslationHandler without the instanceof test used
			// below, so it needs that handler type.
			return ((TranslationHandler)mHandler).isBusy();
        }
        msg.arg1 = searchResult;
        mHandler.sendMessageDelayed(msg, 350);

        // Any other handler type makes the method report not busy.
        if (mHandler instanceof TranslationHandler) {
            return ((TranslationHandler)mHandler).isBusy();
        }
        return false;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setCallback(EngineCallback callback) {
        mCallback = callback;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * finishCode 1 marks a closing block. An opening block raises the hide id and records its
     * label for the following hide-control blocks. For example, open gives id 1, its close 1, and
     * the next open 2.
     */
    public boolean buildHideBlock(String str1, int blockId, int finishCode,
            String label, int hidden) {
        HideBlock hideBlock = new HideBlock(blockId, BlockType.EBlockTypeHide);
        hideBlock.finishFlag = (finishCode == 1);
        if (hideBlock.finishFlag == false) {
            hideBlock.label = label;
            currentHideLabel = hideBlock.label;
        }
        hideBlock.hddnFlag = (hidden == 1) ? true : false;
        if (hideBlock.finishFlag == false) {
            currentHideId++;
        }
        hideBlock.hideId = currentHideId;
        return sendBlockToParent(hideBlock);
    }

    public boolean addUrl(String url1, int blockId, String url2, int finishCode) {
        UrlBlock urlBlock = new UrlBlock(blockId,
                BlockType.EBlockUrl);

        urlBlock.finishFlag = (finishCode == 1);
        urlBlock.url = url2;
        // An opening URL block sets the link flag and its closing block clears it, so text between
        // them is marked as inside.
        mInLinkFlag = !urlBlock.finishFlag;
        return sendBlockToParent(urlBlock);
    }

    public boolean addUiElement(String name, int blockId, String image,
            int finishCode) {
        UiElementBlock uiElementBlock = new UiElementBlock(blockId,
                BlockType.EUiElement);

        uiElementBlock.finishFlag = (finishCode == 1);
        uiElementBlock.image = image;
        return sendBlockToParent(uiElementBlock);
    }

    public boolean addPopupArticle(String name, int blockId, int finishCode,
            int width, int height, String title, String str) {
        // Parses as (finishCode == 1) == false, so result is true for an opening block.
        boolean result = finishCode == 1 == false;
        // An opening popup article counts as a link for marking text as inside or outside.
        mInLinkFlag = result;
        PopupArticleBlock popupArticleBlock = new PopupArticleBlock(blockId,
                BlockType.EBlockPopupArticle);
        popupArticleBlock.finishFlag = (finishCode == 1);
        popupArticleBlock.width = width;
        popupArticleBlock.height = height;
        popupArticleBlock.text = str;
        popupArticleBlock.title = title;
        return sendBlockToParent(popupArticleBlock);
    }

    public boolean addPopupImage(String str1, int imgId, int finishCode, int size) {
        PopupImageBlock popupImageBlock = new PopupImageBlock(imgId,
                BlockType.EBlockPopupImage);

        // The flag is true after an opening image and false after a closing one. Text between them
        // is marked as inside.
        mInPopupImageFlag = true;
        popupImageBlock.finishFlag = finishCode == 1;
        if (popupImageBlock.finishFlag == true) {
            mInPopupImageFlag = false;
        }
        popupImageBlock.imgSize = size;
        // A popup image is outside only when no URL, link or popup article is open.
        popupImageBlock.outsideFlag = mInLinkFlag == false;
        return sendBlockToParent(popupImageBlock);
    }

    public boolean buildHideControl(String str1, int blockId, int finishCode) {
        HideControlBlock hideControlBlock = new HideControlBlock(blockId,
                BlockType.EBlockTypeHideControl);

        hideControlBlock.finishFlag = (finishCode == 1);
        // Ties the control to the most recent hide block. An opening control takes the next
        // control id and that block's label; its closing block keeps the same id.
        hideControlBlock.hideId = currentHideId;
        if (hideControlBlock.finishFlag == false) {
            mInHideControlFlag = true;
            currentHideControlId++;
            hideControlBlock.label = currentHideLabel;
        } else {
            mInHideControlFlag = false;
        }
        hideControlBlock.hideControlId = currentHideControlId;
        return sendBlockToParent(hideControlBlock);
    }

    public boolean buildImage(int blockId, int height, int width, int finishCode, int xpos,
            int ypos) {

        ImageBlock imageBlock = new ImageBlock(blockId,
                BlockType.EBlockTypeImage);

        imageBlock.finishFlag = (finishCode == 1);
        imageBlock.height = height;
        imageBlock.width = width;
        imageBlock.xpos = xpos;
        imageBlock.ypos = ypos;
        return sendBlockToParent(imageBlock);
    }

    public boolean buildLabel(String text, int blockId, int finishCode, String label) {

        LabelBlock labelBlock = new LabelBlock(blockId,
                BlockType.EBlockTypeLabel);

        labelBlock.finishFlag = (finishCode == 1);
        labelBlock.labelTxt = label;
        return sendBlockToParent(labelBlock);
    }

    public boolean buildLink(String text, int blockId, int finishFlagCode,
            int firstWordInd, int lastWordInd, String linkText, int variant,
            String dict, int direction) {
        // finFlag is true for an opening link, despite its name. It sets the link flag and decides
        // whether dict is stored.
        boolean finFlag = finishFlagCode == 1 == false;
        mInLinkFlag = finFlag;
        LinkBlock linkBlock = new LinkBlock(blockId,
                BlockType.EBlockTypeLink);
        linkBlock.finishFlag = (finishFlagCode == 1);
        linkBlock.firstWordIndex = firstWordInd;
        linkBlock.lastWordIndex = lastWordInd;
        linkBlock.firstWordNumVariants = variant;
        if (finFlag) {
            linkBlock.dict = dict;
        }
        linkBlock.direction = direction;
        return sendBlockToParent(linkBlock);
    }

    public boolean buildParagraph(String text, int blockId, int finishCode, int scriptSize,
            int indentRight, int indentLeft, int directionCode, int indentFirstLine, int indentFirstLineSign) {

        ParagraphBlock bloc = new ParagraphBlock(blockId,
                BlockType.EBlockTypeParagraph);
        bloc.finishFlag = (finishCode == 1);
        bloc.scriptSize = scriptSize;
        bloc.indentRight = indentRight;
        bloc.indentLeft = indentLeft;
        // The numeric direction code is mapped to a TextDirection by TextDirection.fromCode.
        bloc.textDirection = TextDirection.fromCode(directionCode);
        bloc.indentFirstLine = indentFirstLine;
        bloc.indentFirstLineSign = indentFirstLineSign;
        return sendBlockToParent(bloc);
    }

    public boolean buildPhonetic(String phonetic, int blockId) {

        // Phonetic text has no opening or closing pair; one block carries the whole string.
        TextBlock texblock = new TextBlock(blockId, phonetic,
                BlockType.BlockTypePhonetic);
        return sendBlockToParent(texblock);
    }

    public boolean buildSound(int blockId, int automaticPlay, int finishCode, String soundId,
            int height, int width, String title) {
        SoundBlock soundBlock = new SoundBlock(blockId,
                BlockType.EBlockTypeSound);
        soundBlock.finishFlag = (finishCode == 1);
        soundBlock.automaticPlay = automaticPlay;
        soundBlock.id = soundId;
        soundBlock.height = height;
        soundBlock.width = width;
        soundBlock.title = title;
        return sendBlockToParent(soundBlock);
    }

    /**
     * Audio bytes skip the block path and are queued straight on the handler, which must be a
     * TranslationHandler for the cast to succeed.
     */
    public void buildSound(byte[] bytes, int bytescount, int flag) {
        TranslationHandler th = (TranslationHandler) mHandler;
        th.enqueueAudio(bytes, bytescount, flag);
    }

    public boolean buildTable(String text, int blockId, int finishCode, String repeatMode) {

        TableBlock tb = new TableBlock(blockId,
                BlockType.EBlockTypeTable);
        tb.finishFlag = (finishCode == 1);
        // Repeating is on only for the exact string "FULL", and repeatMode must not be null.
        tb.riseRepeat = repeatMode.equals("FULL");
        return sendBlockToParent(tb);
    }

    public boolean buildTableRow(String text, int blockId, int finishCode) {
        TableRowBlock trb = new TableRowBlock(blockId,
                BlockType.EBlockTypeTableRow);
        trb.finishFlag = (finishCode == 1);
        return sendBlockToParent(trb);
    }

    public boolean buildTableCol(String text, int blockId, int finishCode, int minWidth,
            int maxWidth, String borderLeft, String borderRight, String borderTop, String borderBottom,
            String bgcolor, int align, int valign) {

        TableColumnBlock tcb = new TableColumnBlock(blockId,
                BlockType.EBlockTypeTableColumn);
        tcb.finishFlag = (finishCode == 1);
        tcb.minWidth = minWidth;
        tcb.maxWidth = maxWidth;
        tcb.borderLeft = borderLeft;
        tcb.borderRight = borderRight;
        tcb.borderTop = borderTop;
        tcb.borderBottom = borderBottom;
        tcb.align = align;
        tcb.bgcolor = bgcolor;
        tcb.valign = valign;
        return sendBlockToParent(tcb);
    }

    public boolean buildTest(String url, int blockId, int finishCode, int score) {
        TestBlock tb = new TestBlock(blockId, url,
                BlockType.EBlockTypeTest);
        tb.score = score;
        tb.finishFlag = (finishCode == 1);
        return sendBlockToParent(tb);
    }

    public boolean buildTestInput(String title, int blockId, int firstFlag,
            int len, String type, Object variants, String word) {
        TestInputBlock testInputBlock = new TestInputBlock(blockId,
                title, BlockType.EBlockTypeTestInput);
        testInputBlock.firstFlag = (firstFlag == 1);
        testInputBlock.length = len;
        testInputBlock.type = type;
        // A non-null variants object is cast to String[], so any other type throws
        // ClassCastException.
        if (variants != null) {
            testInputBlock.variants = (String[]) variants;
        }
        testInputBlock.word = word;
        return sendBlockToParent(testInputBlock);
    }

    public boolean buildTestToken(String title, int blockId, int finishCode, int len,
            String type, String word) {

        TestTokenBlock ttb = new TestTokenBlock(blockId, title,
                BlockType.EBlockTypeTestToken);
        ttb.finishFlag = (finishCode == 1);
        ttb.length = len;
        ttb.type = type;
        ttb.word = word;
        return sendBlockToParent(ttb);
    }

    public boolean buildText(String text, int blockId) {
        boolean noLink = true;
        // Null or empty text sends nothing and returns true, as if the callback had accepted it.
        if (!TextUtils.isEmpty(text)) {
            TextBlock textBlock = new TextBlock(blockId, text,
                    BlockType.BlockTypeText);

            // Text is marked outside only when no link, hide control or popup image is open.
            noLink = (mInLinkFlag || mInHideControlFlag || mInPopupImageFlag) == false;
            textBlock.outsideFlag = noLink;
            return sendBlockToParent(textBlock);
        }
        return true;
    }

    /**
     * Builds a what=11 message with the buffer under "data" and the rate under "freq". It does not
     * send the message; the caller must.
     */
    Message createSoundMessage(byte[] buffer, int sampleRate) {
        Message msg = Message.obtain(mHandler, 11);
        msg.getData().putByteArray("data", buffer);
        msg.getData().putInt("freq", sampleRate);
        return msg;
    }

    /**
     * Posts message 10 and notifies the callback.
     */
    public void buildWrong() {
        Message.obtain(mHandler, 10).sendToTarget();
        if (mCallback != null)
            mCallback.onStateChanged();
    }

    public void flagTranslation(int flag) {
        // Flag 0 clears the link and hide-control state and restarts hide and control ids. The
        // next article's first hide block then gets id 1.
        if (flag == 0) {
            mInLinkFlag = false;
            mInHideControlFlag = false;
            currentHideLabel = null;
            currentHideId = 0;
            currentHideControlId = 0;
        }
        Message msg = Message.obtain(mHandler);
        // Every flag value is posted as message 2 with the flag in arg1 and passed to
        // onWordSelected.
        msg.what = 2;
        msg.arg1 = flag;
        msg.sendToTarget();
        if (mCallback != null)
            mCallback.onWordSelected(flag);
    }

    public String getDictionaryLocalizedText(int dicId, int languageId) {
        // dicId is passed as the header key, queried for this instance's engine id.
        return getHeaderString(id, dicId, languageId);
    }

    public String getListLocalizedText(int index1, int index2, int languageId) {
        return getListHeaderString(id, index1, index2, languageId);
    }

    public void setRegistrationData(int key, byte[] data) {
        // An array's toString gives its type and identity hash rather than its bytes, and the key
        // is not used.
        String toto = data.toString();
        Log.e("byte= ", toto);
    }

    public byte[] getRegistrationData(int key, int index) {
        // Returns null whatever the key and index.
        return null;
    }

}
