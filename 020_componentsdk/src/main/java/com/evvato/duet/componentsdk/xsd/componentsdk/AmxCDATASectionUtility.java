package com.evvato.duet.componentsdk.xsd.componentsdk;

/**
 * Picks the kDOM node type used to write text content.
 */
public class AmxCDATASectionUtility
{

    /**
     * Gets the k dom node type.
     *
     * @param strBody the string to search
     * @return 5 (CDSECT) if the text holds &lt; &gt; &amp; % ' or ", otherwise 4 (TEXT)
     */
    public static int getKDomNodeType(String strBody) {
        // These are the characters for < > & % ' and ", checked by their char codes.
        if ((strBody.indexOf(60) >= 0)
                || (strBody.indexOf(62) >= 0)
                || (strBody.indexOf(38) >= 0)
                || (strBody.indexOf(37) >= 0)
                || (strBody.indexOf(39) >= 0)
                || (strBody.indexOf(34) >= 0)) {
            // Node.CDSECT, so the text is written in a CDATA section without entity escaping.
            return 5;
        }
        // Node.TEXT, for text without any of those characters.
        return 4;
    }

}
