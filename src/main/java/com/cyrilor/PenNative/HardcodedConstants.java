/*
 * Holds the key codes, message numbers, preference key names and mode numbers that the input
 * method shares, and a few static helpers built on them. CopyFile and UnzipDatFile copy raw
 * resources into app storage; UnzipDatFile also keeps a version number for each dictionary in the
 * default shared preferences, so an entry is extracted again only when that number is older.
 * StringWithMacrosToReadable, removeMacrosFromString and upper_case_from_prefix read the control
 * characters 0x1f (capitalise the next character) and 0x1e (toggle a capitals span) inside text.
 * crmLanguage gives each language a fixed character code, which getDefaultAdditionalLanguages and
 * LanguageParametersBase compare against.
 */
package com.cyrilor.PenNative;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HardcodedConstants {
	public static final boolean DEBUG = false; 
	public static final boolean PROCESS_HARD_KEYS = true ;
	/**
	 * The negative values keep these soft keyboard function keys apart from the character codes
	 * declared below, which are all positive.
	 */
	public static final int EXT_ROWS_SOFT_KEYBOARD_CODE = -6;
	public static final int DELETE_SOFT_KEYBOARD_CODE = -5;
	public static final int SPACE_SOFT_KEYBOARD_CODE = -4 ;
	public static final int LEFT_RIGHT_SOFT_KEYBOARD_CODE = -3;
	public static final int LANG_SOFT_KEYBOARD_CODE = -2;
	public static final int ALT_SOFT_KEYBOARD_CODE = -1;
	/**
	 * The codes 29, 30 and 31 are the characters 0x1d, 0x1e and 0x1f that the macro helpers below
	 * treat as control marks.
	 */
	public static final int CONTEXT_CODE = 29;
	public static final int CAPSLOCK_CODE = 30;
	public static final int ENTER_CODE = 13;
	public static final int SPACE_CODE= 32;
	public static final int TABULATION_CODE= 9;
	public static final int USE_EXTERNAL_STORAGE = 1;
	public static final int USE_INTERNAL_STORAGE = 2;
	public static final String EXTERNAL_NEW_CONFIGURATION_STRING = "EXTERNAL_NEW_CONFIGURATION_STRING";
	public static final String EXTERNAL_OLD_CONFIGURATION_STRING = "EXTERNAL_OLD_CONFIGURATION_STRING";
	public static final String EXTERNAL_NEW_LANGUAGE_ID = "EXTERNAL_LANGUAGE_ID";
	public static final String EXTERNAL_LANGUAGE_URL_ARRAY = "EXTERNAL_LANGUAGE_URL_ARRAY";
	public static final String EXTERNAL_LANGUAGE_SHORT_NAME_ARRAY = "EXTERNAL_LANGUAGE_SHORT_NAME_ARRAY";
	public static final String EXTERNAL_LANGUAGE_ID_STRING_ARRAY = "EXTERNAL_LANGUAGE_ID_STRING_ARRAY";
	public static final String EXTERNAL_LANGUAGE_TO_RELOAD_ARRAY = "EXTERNAL_LANGUAGE_TO_RELOAD_ARRAY";
	public static final String EXTERNAL_DICTIONARY_SIZE = "EXTERNAL_DICTIONARY_SIZE";
	public static final String EXTERNAL_DICTIONARY_SIZE_ARRAY = "EXTERNAL_DICTIONARY_SIZE_ARRAY";
	public static final String EXTERNAL_DICTIONARY_VERSION = "EXTERNAL_DICTIONARY_VERSION";
	public static final String EXTERNAL_DICTIONARY_VERSION_ARRAY = "EXTERNAL_DICTIONARY_VERSION_ARRAY";
	public static final String SEPARATE_LANGUAGE_HEBREW = "SEPARATE_LANGUAGE_HEBREW";
	public static final String SEPARATE_LANGUAGE_ARABIC = "SEPARATE_LANGUAGE_ARABIC";
	/**
	 * Shares 1111 with SWITCHLANGIDENTIFIER, as 1112 and 1113 are each shared by two names, so a
	 * handler that switches on the number alone treats each pair as one case.
	 */
	public static final int RECOGNIZEDIDENTIFIER = 1111;
	public static final int INPUT_METHOD_SHOWED = 1113;
	public static final int SWITCHLANGIDENTIFIER = 1111;
	public static final int DEMODIALOGTITLECHANGED = 1112;
	public static final int DISPATCHIDENTIFIER = 1112;
	public static final int PROMPTSELECTEDIDENTIFIER = 1113;
	public static final int PREFIXES_MAX_CNT = 20;
	public static final int LOAD_AND_INPUT_ALLOWED = 1114;
	public static final int LICENSE_CHECK_ERROR_MESSAGE = 1115;
	public static final int NEED_UPDATE_INPUT_VIEW_WO_EXTRACT = 1116;
	public static final int SET_RECOGNITION_LANGUAGES = 1117;

	public static final int SHIFT_CODE = 31;
	public static final int BACKSPACE_CODE = 8;
	public static final int COM_SOFT_KEYBOARD_CODE = -20;
	public static final int HIDE_SOFT_KEYBOARD_CODE = -100;

	public static int SHIFT_STATE_NORMAL = 1;
	public static int SHIFT_STATE_SHIFTED = 2;
	public static int SHIFT_STATE_CAPSLOCKED = 3;
	public static int SHIFT_STATE_SHIFTED_CAPSLOCKED = 4;
	public static final String DICTIONARIES_VERSION = "DICTIONARIES_VERSION";
	public static final String SN_STORED_VALUE = "SN_STORED_VALUE";
	// Replace with your own salt
	public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static final int CHECK_CANCELLED_BY_USER = 1;
	public static final int CHECK_FAILED_UNDESCRIBED_ERROR = 2;
	public static final int CHECK_FAILED_NOT_PURCHASED = 3;
	public static final int CHECK_FAILED_NETWORK_ERROR = 4; 
	public static final int CHECK_FAILED_SERVER_ERROR = 5;
	public static final int CHECK_FAILED_MODIFICATION = 6;
	public static final int LOAD_BASE_CDCARD_NO = 5;
	public static final int LOAD_BASE_FILE_ON_CDCARD_NO = 4;
	public static final int LOAD_BASE_ONLINE = 7;
	public static final int LOAD_BASE_ERROR = 8;
	public static final int MODE_TO_START = 0;
	public static final int MODE_TO_STOP = 1;

	public static final String ALREADY_SEEN_FIRST_MACROS = "ALREADY_SEEN_FIRST_MACROS";
	public static final String ALREADY_SEEN_FIRST_LANGUAGES = "ALREADY_SEEN_FIRST_LANGUAGES";

	public static final int TOAST_MEMMORY_LOW = 0;
	public static final int SHOULD_HIDE_CURSOR = 2222;
	public static final int SHOULD_REVEAL_CURSOR = 2223;

	public static final int INPUTVIEWSHOWN = 1;
	public static final int ALLVARIANTSVIEWSHOWN = 2;
	public static final int NOINPUTVIEWSHOWN = 3;

	public static final int LEFTRIGHTMOVELEFTRIGHT = 1;
	public static final int LEFTRIGHTMOVETHROUGHCOMPLETIONS = 2;

	/**
	 * Of these modes, StringWithMacrosToReadable only changes its output for SMART_MODE and
	 * FULL_TEXT_MODE.
	 */
	public static final int LINE_BY_LINE_MODE = 1 ;
	public static final int FULL_TEXT_MODE = 2 ;
	public static final int SEPARATE_MODE = 4 ;
	public static final int LETTER_BY_LETTER_MODE = 0 ;
	public static final int SMART_MODE = 3 ;
	public static final int X_MODE = 5 ;

	public static final int WORD_REPRESENT_COMPRESS_NONE = 1;
	public static final int WORD_REPRESENT_COMPRESS_PREFIXES = 2;
	public static final int WORD_REPRESENT_COMPRESS_WORDS = 3;

	public static final float TOUCH_TOLERANCE = 4;
	public static final int CONNECTION_TIMEOUT = 10000;
	public static final int CONNECTION_RETRY_TIMEOUT = 3000;

	public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	public static final int DIVISION_BY_ZERO = 3;
	public static final int PARENTHETHIS_LEFT_NOT_FOUND = 5; //there is the right one but not left one
	public static final int PRIMARY_EXPECTED = 4;

	public static final int UNEXPECTED_TOKEN = 1;
	public static final int SHOW_PREFIXES_AND_WORDS_IN_PROMPT = 1;
	public static final float MAXP = 0.75f;
	public static final float MINP = 0.25f;
	public static final int SHOW_WORDS_IN_PROMPT = 0;
	public static final int PARENTHETHIS_RIGHT_EXPECTED = 2;
	public static final int RETURN_CODE_CANCEL = 10;
	public static final int ENTER_SOFT_KEYBOARD_CODE = 10;
	public static final int LETTER_ON_LETTER_ON = 0x1;
	public static final int LETTER_ON_LETTER_OFF = 0x0;
	public static final int LETTER_ON_LETTER_AUTO = 0x2;

	public static final int RETURN_CODE_LOAD_PC = 3;
	public static final int RETURN_CODE_OK = 6;
	public static final int UP_SOFT_KEYBOARD_CODE	  		= -104;
	public static final int DOWN_SOFT_KEYBOARD_CODE			= -103;
	public static final int CLEAR_CALCULATOR_KEYBOARD_CODE	= -102 ;
	public static final int SHIFT_SOFT_KEYBOARD_CODE		= -101;
	public static final int KEYCODE_SPACE_LONG = -201;
	public static final int KEYCODE_LANGS_LONG = -200;

	/**
	 * Copies a raw resource byte by byte into the app's files directory under the given name, and
	 * reports success.
	 */
	public static final boolean CopyFile(Context ctx, String name, int resource){
		String fp = ctx.getFilesDir().getAbsolutePath() + "/" + name;
		File f = new File(fp);
		try {
			// An existing file is kept as is and still reports true; only an IOException yields
			// false, and it leaves no partial file behind.
			if( !f.exists()) {
				// The buffered streams batch the single-byte reads and writes of the copy loop.
				f.createNewFile();
				BufferedOutputStream btstream = new 
					BufferedOutputStream(new FileOutputStream(f));
				InputStream is = ctx.getResources().openRawResource(resource);
				BufferedInputStream bis = new BufferedInputStream(is);
				int value;
				try {
					while ((value = bis.read()) != -1) {
						btstream.write(value);
					}
					btstream.flush();
				} finally {
					btstream.close();
					bis.close();
				}

			}
			return true;
		}catch(IOException e) {
			// Because existence alone decides whether to copy, a partial file left here would make
			// every later call return true without copying.
			f.delete();
			return false;
		}
	}

	public static String StringWithMacrosToReadable(String strMain, String[] sMacroses, int[] iKey, boolean bHebrew, int iMode, String strPrefix){
		int iSymbolsFound = sMacroses.length;
		int iToMacroCodes[] = iKey ;
		String strRet = "";

		int strLen = strMain.length();
		boolean bRealSymbols=false;
		// bRealSymbols is true when any character is neither a space nor a tab.
		for (int i = 0; i < strLen; ++i)
		{
			char ch = strMain.charAt(i);
			if (ch != ' ' && ch != '\t'){
				bRealSymbols=true;
				break;
			}
		}

		String sAdd = "";
		String strOut = "";
		boolean bUpperCase = false;
		boolean bQuote = false;
		for (int ich = 0; ich < strLen; ++ich)
		{
			char ch = strMain.charAt(ich);
			boolean bMacro = false;
			// Only these seven characters can count as macros in this first pass. Any other
			// character is copied, uppercased if a mark is pending.
			if (ch == 0x08   //backspace
					|| ch == 0x0d      //return
					|| ch == 0x09      //tab
					|| ch == 0x1f   //shift
					|| ch == 0x1e  //crmCapitalsBegin
					|| ch == 0x1d
					|| ch == 0x20)   //space
			{
				if (ch == 0x1f)
					bUpperCase = true;
				if (ch == 0x1e)
				{
					if (bQuote)
						bQuote = false;
					else
						bQuote = true;
				}
				// A shift or capitals mark found in iKey is held in sAdd and dropped once a plain
				// character follows. Other listed macros go straight into strOut.
				for (int iToMacro = 0; iToMacro < iSymbolsFound; ++iToMacro)
				{
					if (ch == iToMacroCodes[iToMacro])
					{
						bMacro = true;
						if (ch == 0x1f || ch == 0x1e)
							sAdd += ch;
						else
							strOut += ch;
						break;
					}
				}
			}
			// A 0x1f or 0x1e that is not in iKey also lands here, so it is copied into the text
			// and at once uses up the pending shift.
			if (!bMacro)
			{
				if (bUpperCase || (bQuote && !bUpperCase))
					strOut += ("" + ch).toUpperCase();
				else
					strOut += ch;
				bUpperCase = false;
				sAdd = "";
			}
		}
		// Marks with no character after them are kept so that they still show as macros.
		strOut += sAdd;

		// The prefix is removed by length, not by content. With prefix "he" and strOut "hello",
		// the result is "~llo". A prefix of one character is never stripped.
		if(iMode == SMART_MODE && strPrefix != null && strOut.length() > strPrefix.length() && strPrefix.length() > 1){
			strOut = "~" + strOut.substring(strPrefix.length(), strOut.length());
		}
		else if(iMode == FULL_TEXT_MODE){
			int iSize = strOut.length();
			if(iSize > 5){
				char first = strOut.charAt(0);
				char second = strOut.charAt(1);
				char nextToLast = strOut.charAt(iSize - 2);
				char last = strOut.charAt(iSize - 1);
				strOut = ""+first+second+".."+nextToLast+last;
			}
		}

		strRet="";

		for (int ich = 0; ich < strOut.length(); ++ich)
		{
			char ch = strOut.charAt(ich);
			boolean bMacro = false;
			for (int iToMacro = 0; iToMacro < iSymbolsFound; ++iToMacro)
			{
				// Spaces and tabs are named only when the whole input was blank, so that blank
				// input stays visible. Any other character whose code is in iKey is always named.
				if (ch == iToMacroCodes[iToMacro] && (  !bRealSymbols  || ( ch!=' ' && ch != '\t')  )  )
				{
					strRet += "<" + sMacroses[iToMacro] + ">";
					bMacro = true;
					break;
				}
			}
			if (!bMacro)
				strRet += ch;
		}

		return strRet;
	}

	/**
	 * Extracts each entry of a zipped raw resource. It skips files that are already present and
	 * current, and places .wlb dictionaries on external storage when it is mounted and has room.
	 * Otherwise entries go into the files directory. version is the id of a string resource that
	 * holds an integer, and a value that does not parse ends in the catch and returns false.
	 */
	public static final boolean UnzipDatFile(Context ctx, int resource, int folder, int version, int extfolder){
		int iStoredVer = -1;
		File localFiles = Environment.getDataDirectory();
		File sdFiles = Environment.getExternalStorageDirectory();
		ZipInputStream zis = null;
		BufferedOutputStream btstream = null;
		String outPath = null;
		try {
			zis  = new ZipInputStream(new BufferedInputStream(ctx.getResources().openRawResource(resource)));
			byte[] buf = new byte[2048];
			ZipEntry ze;
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
			while ((ze = zis.getNextEntry()) != null) {
				// Free space is measured again for each entry, because earlier entries use it up.
				// The long casts stop the product from overflowing, for example 4096-byte blocks
				// times 1,000,000 blocks.
				StatFs stat = new StatFs(localFiles.getPath());
				long Internalbytes = ((long) stat.getBlockSize() )
				* ((long) stat.getAvailableBlocks());
				StatFs statsd = new StatFs(sdFiles.getPath());
				long SDexternalbytes = ((long) statsd.getBlockSize() )
				* ((long) statsd.getAvailableBlocks());
				int iBufNum = 0;
				String strDic="";
				// For "en.wlb" this gives strDic "en" and the preference key "en-Version".
				// Non-dictionary entries keep an empty strDic.
				if(ze.getName().contains(".wlb"))
					strDic = ze.getName().substring(0,ze.getName().length()-4) ;
				File fi = new File(ctx.getFilesDir().getAbsolutePath()+"/"+ze.getName());
				int iCurrentVer = Integer.parseInt(ctx.getResources().getString(version));
				iStoredVer = sharedPref.getInt(strDic+"-Version", 0);
				// An existing dictionary is replaced only when its stored version is older. Any
				// other existing file is never overwritten.
				if(fi.exists()){
					if(ze.getName().equals(strDic+".wlb")){
						if(iStoredVer >= iCurrentVer){
							continue;
						}
						else{
							fi.delete();
						}
					}
					else{
						continue;
					}
				}
				else{
					// When the dictionary is not in internal storage, the copy on external storage
					// is checked against the stored version in the same way.
					if(ze.getName().equals(strDic+".wlb") && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						File fex = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ctx.getString(extfolder)+"/"+ze.getName());
						if(fex.exists()){
							if(iStoredVer >= iCurrentVer){
								continue;
							}
							else{
								fex.delete();
							}
						}
					}
				}
				// Internal free space must cover the entry even when it is written externally. The
				// first entry that does not fit stops the extraction and returns false, and
				// entries already written stay in place.
				if(Internalbytes >= ze.getSize()){
					// External storage needs strictly more free bytes than the entry, while
					// internal storage accepts an exact fit.
					if(ze.getName().equals(strDic+".wlb") && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && SDexternalbytes > ze.getSize()){
						File fex = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ctx.getString(extfolder));
						if(!fex.exists()){		
							fex.mkdirs();
						}
						outPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ctx.getString(extfolder)+"/"+ze.getName();
					}
					else
						outPath = ctx.getFilesDir().getAbsolutePath()+"/"+ze.getName();
					btstream = new BufferedOutputStream(new FileOutputStream(outPath), 2048);
					while ((iBufNum = zis.read(buf, 0, 2048)) != -1) {
						btstream.write(buf, 0, iBufNum);
					}
					btstream.flush();
					btstream.close();
					// Clearing outPath marks this file as complete, so the catch block will not
					// delete it.
					outPath = null;
					// The new version is committed only once the entry is written, so a failed
					// copy leaves the old version stored and the dictionary is extracted again.
					if(iCurrentVer > iStoredVer && !strDic.equals("")){
						SharedPreferences.Editor editor = sharedPref.edit();
						if(iCurrentVer > iStoredVer && !strDic.equals("")){
							editor.putInt(strDic+"-Version", iCurrentVer);
						}
						editor.commit();
					}
				}
				else{
					zis.close();
					return false;
				}
			}
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The streams are closed and a partly written file is removed, so that it is
			// extracted again.
			try {
				if (btstream != null) btstream.close();
				if (zis != null) zis.close();
			} catch (IOException closeError) {
			}
			if (outPath != null) new File(outPath).delete();
			return false;
		}
		return true;		
	}

	public static String removeMacrosFromString(String strFrom, boolean replaceNewLine){
		String strOut = "";
		boolean bUpperCase = false;
		boolean bQuote = false;
		for (int ich = 0; ich < strFrom.length(); ++ich)
		{
			boolean bToAdd = true;
			char ch = strFrom.charAt(ich);
			// When replaceNewLine is false, 0x0d and 0x1d are dropped. A pending shift then
			// carries over to the next kept character.
			if(!replaceNewLine){
				if (ch == 0x0d || ch == 0x1d)
					continue;
			}
			if( ch == 0x1f)   //shift
			{
				bUpperCase = true;
				bToAdd=false;
			}
			else if (ch == 0x1e)   //crmCapitalsBegin
			{
				if (bQuote)
					bQuote = false;
				else
					bQuote = true;
				bToAdd=false;
			}
			if (bToAdd)
			{
				if (bUpperCase || (bQuote && !bUpperCase))
					strOut += ("" + ch).toUpperCase();
				else
					strOut += ch;
				bUpperCase = false;
			}
		}
		return strOut;
	}
	
	public static boolean upper_case_from_prefix(String strFrom)
	{
		boolean bQuote = false;
		for (int ich = 0; ich < strFrom.length(); ++ich)
		{
			char ch = strFrom.charAt(ich);
			if (ch == 0x1e)   
			{
				if (bQuote)
					bQuote = false;
				else
					bQuote = true;
			}
		}
		return bQuote;
	}
	
	/**
	 * Codes are fixed characters, not ordinal positions. They skip 0x2b to 0x2d and 0x32 to 0x33,
	 * and the end marker is 0x34, so ordinal() cannot stand in for a code.
	 */
	public enum crmLanguage {
		crmLanguageError((char)0xFF81),
		crmLanguageBegin((char)0xFFFF),
		crmLanguageEmpty((char)0x0),
		crmLanguageMacro((char)0x1),
		crmLanguageSpec((char)0x2),
		crmLanguageDigital((char)0x3),
		crmLanguageRussian((char)0x4),
		crmLanguageEnglish((char)0x5),
		crmLanguageGerman((char)0x6),
		crmLanguageFrench((char)0x7),
		crmLanguageSpanish((char)0x8),
		crmLanguageNorwegian((char)0x9),
		crmLanguageCzech((char)0xa),
		crmLanguagePolish((char)0xb),
		crmLanguageHungarian((char)0xc),
		crmLanguageSlovenian((char)0xd),
		crmLanguageSlovak((char)0xe),
		crmLanguageTurkish((char)0xf),
		crmLanguageCroatian((char)0x10),
		crmLanguageDutch((char)0x11),
		crmLanguageEstonian((char)0x12),
		crmLanguageFinnish((char)0x13),
		crmLanguageItalian((char)0x14),
		crmLanguageLatvian((char)0x15),
		crmLanguageLithuanian((char)0x16),
		crmLanguagePortuguese((char)0x17),
		crmLanguageSwedish((char)0x18),
		crmLanguageGreek((char)0x19),
		crmLanguageHebrew((char)0x1a),
		crmLanguageRomanian((char)0x1b),
		crmLanguageAlbanian((char)0x1c),
		crmLanguageIcelandic((char)0x1d),
		crmLanguageCatalan((char)0x1e),
		crmLanguageWelsh((char)0x1f),
		crmLanguageUkrainian((char)0x20),
		crmLanguageBulgarian((char)0x21),
		crmLanguageSerbian((char)0x22),
		crmLanguageBelarusian((char)0x23),
		crmLanguageCalculator((char)0x24),
		crmLanguageSpecMath((char)0x25),
		crmLanguageSpecPunct((char)0x26),
		crmLanguageArabic((char)0x27),
		crmLanguageArabDigits((char)0x28),
		crmLanguageDialer((char)0x29),
		crmLanguageDanish((char)0x2a),
		crmLanguageGeorgian((char)0x2e),
		crmLanguageChinese((char)0x2f),
		crmLanguageKorean((char)0x30),
		crmLanguageJapanese((char)0x31),
		crmLanguageThai((char)0x35),
		crmLanguageMorphemics((char)0x36),
		crmLanguageSentenseSintaxis((char)0x37),
		crmLanguageEnd(0x34);


		private final char code;
		private char lastCode = (char)0;
		/**
		 * Only crmLanguageEnd uses this int constructor, and the int is narrowed to a char.
		 */
		private crmLanguage(int code) {
			this.code = (char)code;
		}
		private crmLanguage(char code) {
			this.code = code;
			lastCode = code;
		}
		public final char getCode() {return code;}
	}

	/**
	 * Lists the codes of the languages that are always recognised alongside the current one. A CJK
	 * language gets only the Macro code 0x1, and any other language gets 0x1, 0x2 and 0x26.
	 * current must not be null.
	 */
	public static char[] getDefaultAdditionalLanguages(LanguageParametersBase current){
		char [] retval = null;
		if(current.cjk){
			crmLanguage[] arraylangs = {crmLanguage.crmLanguageMacro};
			retval = new char[arraylangs.length];
			for(int i = 0; i < arraylangs.length; i++){
				retval[i] = arraylangs[i].getCode();
			}
		}
		else {
			crmLanguage[] arraylangs = {crmLanguage.crmLanguageMacro, crmLanguage.crmLanguageSpec, crmLanguage.crmLanguageSpecPunct};
			retval = new char[arraylangs.length];
			for(int i = 0; i < arraylangs.length; i++){
				retval[i] = arraylangs[i].getCode();
			}
		}
		return retval;
	}
}
