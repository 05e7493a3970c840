/*
 * Reads the text of a DOM element from its direct text and CDATA children only, so
 * <a>x<b>y</b>z</a> gives "xz".
 */
package com.evrivo.sync;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlText
{
	/** Joins the element's text and CDATA children; a missing element gives "". */
	public static String getText(Element element)
	{
	    StringBuilder text = new StringBuilder();
	    if (element == null)
	        return "";
	    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
	    {
	        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
	            text.append(node.getNodeValue());
	    }
	    return text.toString();
	}
}
