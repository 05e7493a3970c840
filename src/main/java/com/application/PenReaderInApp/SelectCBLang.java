/*
 * Shows a themed list of the languages chosen in the application's settings. The theme, layout,
 * title and the two language strings all come from the application through IParentApplication
 * lookups. Each string that resolves to a pen reader code adds one slot to the arrays. The full
 * language list is then scanned for entries whose symbol matches either code. The resulting names
 * and codes go to CBSelectLangViewHandler, whose activityClass is set to PRCopyBookLetter before
 * it builds the list.
 */
package com.application.PenReaderInApp;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrilor.PenNative.IParentApplication;
import com.cyrilor.PenNative.LanguageParametersBase;
import com.cyrilor.PenNative.PenReaderSupportedLangsClass;
import com.cyrilor.PenRSettingsViews.CBSelectLangViewHandler;

public class SelectCBLang extends Activity{
	private String[] languageNames=null;
	private String[] languageCodes=null;
	private CBSelectLangViewHandler viewHandler=new CBSelectLangViewHandler(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Get current theme data
		 int theme;
		 
			 theme=((IParentApplication)getApplication()).getResource(0);
		 // The theme is applied before inflation so the inflated layout takes its styling.
		 setTheme(theme);
		 		 		 
		 
		 int layout;
		 layout=((IParentApplication)getApplication()).getResource(1);
		 
		 int title_l=((IParentApplication)getApplication()).getResource(18);
		
		 LinearLayout mainLayout = (LinearLayout)View.inflate(this, layout, null);
		 
		 
		 TextView title = (TextView)mainLayout.findViewById(android.R.id.title);
		 title.setText(title_l);
		 
		
		 // getInt returns 0 when the extra is absent, which selects the branch that fills the
		 // arrays.
		 int saveLang=getIntent().getExtras().getInt("SAVE_LANGUAGE_ID");
		 
		 String first=((IParentApplication)getApplication()).getStringById(21);
		 
		 String second=((IParentApplication)getApplication()).getStringById(22);

		 int first_l = 0;
		 int second_l = 0;
		 
		 // Counts how many of the two strings resolved, from 0 to 2; this sizes the name and code
		 // arrays.
		 int langs_count=0;
		 
		 
		 if(first!=null){
			 Integer f=PenReaderSupportedLangsClass.getPenReaderCode(first);
			 if(f!=null){
				 first_l=f;
				 langs_count++;
				 
			 }
			 
		 }
		
		 
		 if(second!=null){
			 Integer s=PenReaderSupportedLangsClass.getPenReaderCode(second);
			 if(s!=null){
				 second_l=s;
				 langs_count++;
			 }
		 }
		 
		 int current_count=0;
		 // For any other saveLang, languageNames and languageCodes stay null when they reach
		 // createListView.
		 if(saveLang==0){
			 languagesParametersHolderSimple all=new languagesParametersHolderSimple(this);
			 int all_size=all.languages.size();
			 languageNames=new String[langs_count];
			 languageCodes=new String[langs_count];
			 
			 for(int i=0;i<all_size;i++){
				 LanguageParametersBase lpb=(LanguageParametersBase)all.languages.get(i);
				 // Entries are stored in list order, not in first/second order: if both codes
				 // resolve, the one listed earlier in all.languages fills index 0.
				 if(lpb.symbol==first_l){
					 languageNames[current_count]=lpb.name;
					 languageCodes[current_count]=String.valueOf((int)lpb.symbol);
					 current_count++;
					 
				 }
				 else if(lpb.symbol==second_l){
					 languageNames[current_count]=lpb.name;
					 languageCodes[current_count]=String.valueOf((int)lpb.symbol);
					 current_count++;
				 }
			 }
		 }

		 viewHandler.activityClass=PRCopyBookLetter.class;
		 
		 ListView mainListView = (ListView)viewHandler.createListView(languageNames,languageCodes);
		
		 
		 //Theme Objects
		 TypedArray themeAttrs = getTheme().obtainStyledAttributes(theme, new int[] { android.R.attr.windowBackground, android.R.attr.listDivider });
		 // Falls back to opaque black when the theme does not define windowBackground.
		 int windowColor = themeAttrs.getColor(0, 0xFF000000);
		 Drawable divider = themeAttrs.getDrawable(1);
		 mainListView.setBackgroundColor(windowColor);
		 // A zero cache hint stops the list drawing a solid color hint over the background while
		 // scrolling.
		 mainListView.setCacheColorHint(0);
		 if (divider != null) mainListView.setDivider(divider);
		 // Recycled only after both attributes have been read from it.
		 themeAttrs.recycle();
		 
		 
		 mainListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		 
		 LinearLayout content = (LinearLayout)mainLayout.findViewById(android.R.id.content);
		 
		 content.addView(mainListView);
		 
		 setContentView(mainLayout);


	}
}
