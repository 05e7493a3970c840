package com.evrivo.noreg.merriam_webster.base_0289.english_english;

/**
 * Each array lists attribute ids in ascending order; keep that order when adding ids.
 */
public final class StyleableAttrs {
    public static final int[] styleAttrsPair = new int[] {
            2130771968,
            2130771969
    };
    public static final int[] styleAttrsMain = new int[] {
            16842927,
            16843033,
            16843034,
            16843035,
            16843036
    };
    public static final int[] styleAttrsSingle = new int[] {
            16843033
    };
}
