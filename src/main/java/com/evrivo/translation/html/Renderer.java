/*
 * Base for the renderers that walk a StyleChain of article blocks; each subclass supplies begin,
 * setWords and render, and finish clears the chain when one is set.
 */
package com.evrivo.translation.html;

import com.evrivo.translation.StyleChain;

import java.util.List;

public abstract class Renderer 
{
    protected StyleChain article;
    
    public Renderer(StyleChain article)
    {
        this.article = article;
    }
        
    public abstract void begin();
    
    public final void setArticle(StyleChain article)
    {
        this.article = article;
    }

    public abstract void setWords(List words);
    
    public abstract void render();

    public void finish() 
    {
        if (article != null) {
            article.clear();
        }
    }
}
