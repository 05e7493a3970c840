/*
 * Carries one word result between the engine, word lists and history: its text, its source list
 * and position, its language direction and its display flags. Nearly all state sits in plain
 * fields behind getters and setters. A transient seal flag, toggled by setSealed or by prepare and
 * commit, makes the guarded setters throw. Java serialization stores the ordinary fields by
 * default and appends direction and typeList by hand as three ints. The alias methods near the end
 * forward to the underlying setters, so those tied to guarded setters obey the seal too.
 */
package com.evrivo.core;

import com.evrivo.wrappers.engine.JNIEngine;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable result entry. After setSealed(true), setters that call checkSeal throw, while the
 * other setters still change the item.
 */
public class WordItem implements Serializable {
	
	/**
	 * Fixed, so that stored items still deserialize after compatible changes such as added fields;
	 * svUID repeats the same number as a public constant.
	 */
	private static final long serialVersionUID = 4733352345231029454L;

	public static final long svUID = 4733352345231029454L;

	/**
	 * Stays -1 until an article index is set through setId or setArticleIndex.
	 */
	private int id = -1;
	/**
	 * The dictionary list id (setDictId); equals compares it unless this item is a RegularSearch
	 * one.
	 */
	private int indexList;
	/**
	 * The word's position (setPosition, getWordIndex); both equals and hashCode use it.
	 */
	private int globalIndex;	
	private int wordId;

	/**
	 * Can be set even on a sealed item; it is copied and serialized but never compared.
	 */
	private int soundId;
	private int pictureId;
	private String word;
	/**
	 * The text the item was looked up by, set by Dictionary.findWordItem; the seal does not guard
	 * it.
	 */
	private String searchText;
	/**
	 * direction and typeList are transient yet written by hand in writeObject, so they do survive
	 * serialization; morpho and sealed do not.
	 */
	private transient IndexRange direction;
	private transient JNIEngine.eWordListType typeList;
	/**
	 * Not transient, so default serialization stores this enum by name and reordering the enum
	 * leaves it intact, unlike typeList's ordinal.
	 */
	private JNIEngine.eWordListType realTypeList;
	
	/**
	 * The original list id; equals uses it in place of indexList for RegularSearch items.
	 */
	private int realIndexList;
	/**
	 * Serialized with the item, so its elements must be Serializable or writeObject fails with
	 * NotSerializableException.
	 */
	private ArrayList path;
	private boolean hasHierarhy;
	private transient WordEntry morpho;
	
	private boolean additionalInfo = false;
	private String labelTag = null;
	/**
	 * Starts true; setSupportedLink changes it, and isPlainText reports its negation.
	 */
	private boolean supportLink = true;
	private boolean isSearchItem;
	private boolean merged;
	private boolean isIgnoreMorpho;
	private boolean isShowTitle;
	private boolean canSpannToOther = false;
	private String wordPartOfSpeech;
	private String wordSecondary;
	private String wordSortKey;
	private boolean hasHideBlock;
	private boolean isExtSound;
	private String wordLanguageKey;
    /**
     * Never serialized, so a deserialized item always starts unsealed.
     */
    private transient boolean sealed;
    /**
     * Starts true and is not copied by the copy constructor, so a copy always shows the icon.
     */
    private boolean isShowSoundTitleIcon = true;
	private String searchTextArea;
	/**
	 * Written only by setDirect; it is serialized with the item but not copied.
	 */
	private boolean direct;
	
	public WordItem() {}
    
    /**
     * Copies every field except morpho, sealed, isShowSoundTitleIcon and searchTextArea, so the
     * copy is unsealed; path and direction are shared with the source, not duplicated.
     */
    public WordItem(WordItem item)
    {
        // Fields are copied one by one, so a newly added field stays at its default in copies
        // until a line is added here.
        id = item.id;
        pictureId = item.pictureId;
        word = item.word;
        hasHierarhy = item.hasHierarhy;
        soundId = item.soundId;
        wordId = item.wordId;
        typeList = item.typeList;
        indexList = item.indexList;
        additionalInfo = item.additionalInfo;
        labelTag = item.labelTag;
        direction = item.direction;
        path = item.path;
        realTypeList = item.realTypeList;
        realIndexList = item.realIndexList;
        isSearchItem = item.isSearchItem;
        merged = item.merged;
        supportLink = item.supportLink;
        globalIndex = item.globalIndex;
        realIndexList = item.realIndexList;
        isIgnoreMorpho = item.isIgnoreMorpho;
        isShowTitle = item.isShowTitle;
        canSpannToOther = item.canSpannToOther;
        wordPartOfSpeech = item.wordPartOfSpeech;
        wordSecondary = item.wordSecondary;
        wordSortKey = item.wordSortKey;
        searchText = item.searchText;
        wordLanguageKey = item.wordLanguageKey;
        isExtSound = item.isExtSound;
        hasHideBlock = item.hasHideBlock;
    }

	/**
	 * Guards the setters that must not change once the item is sealed.
	 */
	private void checkSeal()
	{
		// IllegalArgumentException is unchecked, so callers of the guarded setters are not forced
		// to handle it.
		if (sealed)
			throw new IllegalArgumentException();
	}
	
	/**
	 * Reads back in writeObject's order: start id, end id, then typeList ordinal, with -1 standing
	 * for null.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException
	{
		ois.defaultReadObject();//restores the non-transient fields; the transient ones follow
		// These three reads must match writeObject's three writes exactly, or everything after
		// them in the stream is misread.
		int start = ois.readInt();
		int end = ois.readInt();

		// Either id being -1 gives no direction.
		if(start != -1 && end != -1)
		{
			// Rebuilds the range from the two Index ids, e.g. 0 and 5 for English to Russian.
			this.direction = new IndexRange(start, end);
		}
		else
		{
            this.direction = null;
		}

		int typeList = ois.readInt();
		// An ordinal at or beyond the enum's size throws ArrayIndexOutOfBoundsException, which
		// aborts deserialization.
		if(typeList != -1)
		{
			// Ordinal lookup, so reordering JNIEngine.eWordListType changes which constant stored
			// data maps to.
			this.typeList = JNIEngine.eWordListType.values()[typeList];
		}
		else
		{
			this.typeList = null;
		}
	}
	
	/**
	 * Writes three ints after the default fields; e.g. English to Russian with no typeList gives
	 * 0, 5, -1.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
		oos.defaultWriteObject();//stores the non-transient fields; the transient ones follow
		// -1 stands for a null direction or type list.
		oos.writeInt(this.direction != null ? this.direction.getStart().getId() : -1);
		oos.writeInt(this.direction != null ? this.direction.getEnd().getId() : -1);
		oos.writeInt(this.typeList != null ? this.typeList.ordinal() : -1);
	}

	/**
	 * Index lists are compared crosswise: a RegularSearch item uses realIndexList, any other uses
	 * indexList. E.g. a RegularSearch item with realIndexList 3 matches a plain item with
	 * indexList 3.
	 */
	public boolean equals(Object object) {
		// The same reference is equal at once, skipping every field check.
		if (this == object)
			return true;
		if (object == null)
			return false;
		// The classes must match exactly, so a subclass instance never equals a plain WordItem.
		if (getClass() != object.getClass())
			return false;
		WordItem tmpResultItem = (WordItem) object;
		if (realTypeList == JNIEngine.eWordListType.eWordListType_RegularSearch) {
			if (tmpResultItem.realTypeList == JNIEngine.eWordListType.eWordListType_RegularSearch) {
				if (realIndexList != tmpResultItem.realIndexList)
					return false;
			} else {
				if (realIndexList != tmpResultItem.indexList)
					return false;
			}
		} else {
			if (tmpResultItem.realTypeList == JNIEngine.eWordListType.eWordListType_RegularSearch) {
				if (indexList != tmpResultItem.realIndexList)
					return false;
			} else {
				if (indexList != tmpResultItem.indexList)
					return false;
			}
		}
		// Past the list id, the position, the direction, whether word is null, and the secondary
		// text must all agree.
		if (globalIndex != tmpResultItem.globalIndex)
			return false;
		// Direction equality goes to IndexRange.equals, and null only equals null.
		if (direction == null) {
			if (tmpResultItem.direction != null)
				return false;
		} else if (!direction.equals(tmpResultItem.direction))
			return false;
		if (word == null) {
			if (tmpResultItem.word != null)
				return false;
		} else {
			// globalIndex already matched above, so two non-null words never make items unequal
			// here; only null against non-null does.
			if (!word.equals(tmpResultItem.word) && globalIndex != tmpResultItem.globalIndex)
				return false;
		}
		// Compared strictly, so two items at the same position with different secondary text are
		// unequal.
		if (wordSecondary == null) {
			if (tmpResultItem.wordSecondary != null)
				return false;
		} else {
			if (!wordSecondary.equals(tmpResultItem.wordSecondary))
				return false;
		}
		
		return true;
	}

	/**
	 * May be null, e.g. after reading an item whose stored ids were -1.
	 */
	public IndexRange getDirection() {
		return direction;
	}

	public int getGlobalIndex() {
		return globalIndex;
	}

	public int getId() {
		return id;
	}

	public int getIndexList() {
		return indexList;
	}

    public String getLabelTag()
    {
        return labelTag;
    }

	public WordEntry getMorpho() {
		return morpho;
	}

	/**
	 * Returns the live list, which a copy made by the copy constructor shares, so a change shows
	 * through both.
	 */
	public ArrayList getPath()
    {
		return path;
	}

	public int getPictureId()
    {
		return pictureId;
	}

	public int getRealIndexList()
    {
		return realIndexList;
	}

	public JNIEngine.eWordListType getRealTypeList()
    {
		return realTypeList;
	}

	public String getSearchText()
    {
		return searchText;
	}
	
	public String getSearchTextArea()
    {
		return searchTextArea;
	}

	public int getSoundId()
    {
		return soundId;
	}

	/**
	 * null when no type list was set, or when the stored ordinal was -1.
	 */
	public JNIEngine.eWordListType getTypeList()
    {
		return typeList;
	}

	public String getWord()
    {
		return word;
	}

	public int getWordId()
    {
		return wordId;
	}

	public String getWordLanguageKey()
    {
		return wordLanguageKey;
	}

	public String getWordPartOfSpeech()
    {
		return wordPartOfSpeech;
	}

	public String getWordSecondary()
    {
		return wordSecondary;
	}

	public String getWordSortKey()
    {
		return wordSortKey;
	}

	public boolean hasHierarhy()
    {
		return hasHierarhy;
	}

	/**
	 * null means no label, so setLabelTag or setLabel with null removes it.
	 */
	public boolean hasLabel()
    {
		return labelTag != null;
	}

	public boolean hasMorpho()
    {
		return morpho != null;
	}

	/**
	 * A translationId of -1 means no translation.
	 */
	public boolean hasMorphoTranslation()
    {
		return morpho != null && morpho.translationId != -1;
	}

	/**
	 * -1 means no picture; a new item starts at 0, which counts as having one.
	 */
	public boolean hasPicture()
    {
		return pictureId != -1;
	}

	public int hashCode() {
		int prime = 31;
		// Items that differ only in their word or list ids share a hash, and equals then tells
		// them apart.
		int result = 1;
		// Only what equals compares: globalIndex and direction.
		result = (prime * result) + globalIndex;
		result = (prime * result) + ((direction == null) ? 0 : direction.toString().hashCode());
		return result;
	}

	public boolean isAdditionalInfo()
    {
		return additionalInfo;
	}

    public boolean isCanSpannToOther()
    {
        return canSpannToOther;
    }

    public boolean isExtSound()
    {
        return isExtSound;
    }

    public boolean isHasHideBlock()
    {
        return hasHideBlock;
    }

    public boolean isIgnoreMorpho()
    {
        return isIgnoreMorpho;
    }

    public boolean isMerged()
    {
        return merged;
    }

	/**
	 * A morphology form only: no entry of its own and no translation.
	 */
	public boolean isMorphoOnly()
    {
		return morpho != null && !morpho.hasEntry && morpho.translationId == -1;
	}
	
	public boolean isSealed() 
	{
        return sealed;
	}

	public boolean isSearchItem()
    {
		return isSearchItem;
	}
	
	public boolean isShowSoundTitleIcon()
    {
		return isShowSoundTitleIcon;
	}

	public boolean isShowTitle()
    {
		return isShowTitle;
	}

    public boolean isSupportLink()
    {
        return supportLink;
    }

    /**
     * An item whose article has no links is shown as plain styled text, not split into words.
     */
    public boolean isPlainText()
    {
        return !supportLink;
    }

    public void setAdditionalInfo(boolean flag)
    {
        checkSeal();
        additionalInfo = flag;
    }

    /**
     * Not seal-checked, like every setter here that omits checkSeal.
     */
    public void setCanSpannToOther(boolean flag)
    {
        canSpannToOther = flag;
    }

	public void setDirection(IndexRange indexrange)
    {
		checkSeal();
		direction = indexrange;
	}

    public void setExtSound(boolean flag)
    {
        isExtSound = flag;
    }

	public void setGlobalIndex(int i)
    {
		checkSeal();
		globalIndex = i;
	}

    public void setHasHideBlock(boolean flag)
    {
        hasHideBlock = flag;
    }

	public void setHierarhy(boolean flag)
    {
		checkSeal();
		hasHierarhy = flag;
	}

	public void setId(int i)
    {
		checkSeal();
		id = i;
	}

    public void setIgnoreMorpho(boolean flag)
    {
        isIgnoreMorpho = flag;
    }

	public void setIndexList(int i)
    {
		checkSeal();
		indexList = i;
	}

    public void setLabelTag(String s)
    {
        labelTag = s;
    }

	public void setMerged(boolean flag)
    {
		checkSeal();
		merged = flag;
	}

	public void setMorpho(WordEntry wordentry)
    {
		checkSeal();
		morpho = wordentry;
	}

	/**
	 * Stores the given list itself, not a copy.
	 */
	public void setPath(ArrayList arraylist)
    {
		checkSeal();
		path = arraylist;
	}

	public void setPictureId(int i)
    {
		checkSeal();
		pictureId = i;
	}

	public void setRealIndexList(int i)
    {
		checkSeal();
		realIndexList = i;
	}

	/**
	 * Decides which of the two list ids equals compares for this item.
	 */
	public void setRealTypeList(JNIEngine.eWordListType type)
    {
		checkSeal();
		realTypeList = type;
	}

	/**
	 * Never blocked, so an item can be unsealed again.
	 */
	public void setSealed(boolean flag) 
	{
		sealed = flag;
	}

	public void setSearchItem(boolean flag)
    {
		checkSeal();
		isSearchItem = flag;
	}

	public void setSearchText(String s)
    {
		searchText = s;
	}

	public void setSearchTextArea(String s)
    {
		searchTextArea = s;
	}

	public void setShowSoundTitleIcon(boolean flag)
    {
		isShowSoundTitleIcon = flag;
	}

	public void setShowTitle(boolean flag)
    {
		isShowTitle = flag;
	}

	public void setSoundId(int i)
    {
		soundId = i;
	}

    /**
     * The setter for supportLink despite its different name; false makes isPlainText true.
     */
    public void setSupportedLink(boolean flag)
    {
        supportLink = flag;
    }

	public void setTypeList(JNIEngine.eWordListType type)
    {
		checkSeal();
		typeList = type;
	}

	public void setWord(String s)
    {
		checkSeal();
		word = s;
	}

	public void setWordId(int i)
    {
		checkSeal();
		wordId = i;
	}

	public void setWordLanguageKey(String s)
    {
		wordLanguageKey = s;
	}

	public void setWordPartOfSpeech(String s)
    {
		wordPartOfSpeech = s;
	}

	public void setWordSecondary(String s)
    {
		wordSecondary = s;
	}

	public void setWordSortKey(String s)
    {
		wordSortKey = s;
	}
	
    public String toString()
    {
        // Gives Object's form of class name and hash, so logs show no word text; getText gives the
        // word.
        return super.toString();
    }

    /**
     * The members below are the names the handler, the history and the sound sources use; they
     * work on the fields above: the dictionary (list) id is indexList, the original one
     * realIndexList, the position globalIndex, the list position wordId, the article index id.
     */
    public void setLabel(String s)
    {
        setLabelTag(s);
    }

    /**
     * -1 when the word was not found.
     */
    public int getWordIndex()
    {
        return globalIndex;
    }

    /**
     * Forwards to the guarded setIndexList, so it throws on a sealed item; setLabel, setDirect and
     * markHasSound are not guarded.
     */
    public void setDictId(int i)
    {
        setIndexList(i);
    }

    public void setOriginalDictId(int i)
    {
        setRealIndexList(i);
    }

    public void setPosition(int i)
    {
        // This is also the value getWordIndex returns, e.g. -1 from Dictionary.findWordItem for an
        // absent word.
        setGlobalIndex(i);
    }

    public void setListPosition(int i)
    {
        setWordId(i);
    }

    public void setArticleIndex(int i)
    {
        setId(i);
    }

    public void setDirect(boolean flag)
    {
        direct = flag;
    }

    /**
     * Opens the item for changes; commit() seals it again.
     */
    public void prepare()
    {
        setSealed(false);
    }

    public void commit()
    {
        // After commit, filling calls such as setWord, setDictId or setPosition throw until
        // prepare is called.
        setSealed(true);
    }

    public void markHasSound()
    {
        setExtSound(true);
    }

    public String getText()
    {
        // Reads the same field as getWord.
        return word;
    }


}
