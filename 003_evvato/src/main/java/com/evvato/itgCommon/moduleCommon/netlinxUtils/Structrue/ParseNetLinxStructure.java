/*
 * Turns text wrapped in <struct>...</struct> into a flat list of name/value items. parseStructure
 * first checks the outer tags, and parseStruct strips the root wrapper. parseStructElements then
 * cuts the body into one raw string per <var> or <array>, descending into nested <struct> blocks.
 * parseElement reads the <name> and the <string> or <data> text of each raw string into a
 * NetLinxStructureItem. Parsing is plain string search on tag text, in document order, and no
 * state is shared between calls.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.Structrue;

import static com.evvato.itgCommon.lang.text.StringUtils.isNotBlank;
import static com.evvato.itgCommon.lang.text.StringUtils.startsWith;
import static com.evvato.itgCommon.lang.text.StringUtils.substringAfter;
import static com.evvato.itgCommon.lang.text.StringUtils.substringBefore;
import static com.evvato.itgCommon.lang.text.StringUtils.substringBeforeLast;
import static com.evvato.itgCommon.lang.text.StringUtils.substringBetween;
import static com.evvato.itgCommon.lang.text.StringUtils.trimToEmpty;

import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParseNetLinxStructure {

    private static final String TAG_STRUCT_POST    = "</struct>";
    private static final String TAG_STRUCT_PRE     = "<struct>";
    private static final String TAG_NAME_POST      = "</name>";
    private static final String TAG_NAME_PRE       = "<name>";
    private static final String TAG_CURLENGTH_POST = "</curLength>";
    private static final String TAG_CURLENGTH_PRE  = "<curLength>";
    private static final String TAG_STRING_POST   = "</string>";
    private static final String PRE_STRING_PRE    = "<string>";
    private static final String TAG_STRING_EMPTY  = "<string/>";
    private static final String TAG_DATA_POST     = "</data>";
    private static final String TAG_DATA_PRE      = "<data>";
    private static final String TAG_DATA_EMPTY    = "<data/>";
    private static final String TAG_ARRAY_POST    = "</array>";
    private static final String TAG_ARRAY_PRE     = "<array>";
    private static final String TAG_VAR_POST      = "</var>";
    private static final String TAG_VAR_PRE       = "<var>";

    /**
     * Reads the tags at the front of one element's text in sequence, so a later <name> overwrites
     * an earlier one and the last <string> or <data> seen sets the value. For
     * "<name>vol</name><curLength>3</curLength><string>abc</string>" the loop takes the name
     * "vol", skips the length, then takes the value "abc".
     */
    private static NetLinxStructureItem parseElement(String item) {
        // Both stay empty when their tags are absent or self-closed, so callers get an empty
        // string rather than null.
        String elementName  = "";
        String elementValue = "";
        String data         = trimToEmpty(item);

        // Any text starting with a tag not handled below ends this loop; the rest is not read.
        while(isNotBlank(data)) {
            if (startsWith(data, TAG_NAME_PRE)) {
                elementName = trimToEmpty(substringBetween(data, TAG_NAME_PRE, TAG_NAME_POST));
                data        = trimToEmpty(substringAfter(data, TAG_NAME_POST));
            } else if (startsWith(data, TAG_CURLENGTH_PRE)) {
                // The length is skipped and is not checked against the value text.
                data = trimToEmpty(substringAfter(data, TAG_CURLENGTH_POST));
            } else if (startsWith(data, PRE_STRING_PRE)) {
                elementValue = trimToEmpty(substringBetween(data, PRE_STRING_PRE, TAG_STRING_POST));
                data         = trimToEmpty(substringAfter(data, TAG_STRING_POST));
            } else if (startsWith(data, TAG_DATA_PRE)) {
                elementValue = trimToEmpty(substringBetween(data, TAG_DATA_PRE, TAG_DATA_POST));
                data         = trimToEmpty(substringAfter(data, TAG_DATA_POST));
            } else if (startsWith(data, TAG_STRING_EMPTY)) {
                data = trimToEmpty(substringAfter(data, TAG_STRING_EMPTY));
            } else if (startsWith(data, TAG_DATA_EMPTY)) {
                data = trimToEmpty(substringAfter(data, TAG_DATA_EMPTY));
            } else {
                break;
            }
        }
        return new NetLinxStructureItem(elementName, elementValue);
    }

    /**
     * Takes the text after the first <struct> and before the last </struct>, so only the outer
     * wrapper goes and nested ones stay for parseStructElements.
     */
    private static List parseStruct(String data) {

        // strip the root <struct> ... </struct> wrapper before walking its children
        return parseStructElements(trimToEmpty(substringBeforeLast(substringAfter(trimToEmpty(data), TAG_STRUCT_PRE), TAG_STRUCT_POST)));
    }

    /**
     * Returns each <var> or <array> body as one trimmed raw string, in order; an <array> body is
     * kept whole as a single entry, not split. For "<name>s</name><var>A</var><var>B</var>" the
     * name is skipped and the result is ["A", "B"].
     */
    private static List parseStructElements(String data) {
        String struct = trimToEmpty(data);
        List   lst    = new ArrayList();

        // As in parseElement, text starting with any other tag ends the loop; the rest is not
        // read.
        while (isNotBlank(struct)) {
            if (startsWith(struct, TAG_ARRAY_PRE)){
                lst.add(trimToEmpty(substringBetween(struct, TAG_ARRAY_PRE, TAG_ARRAY_POST)));
                struct = trimToEmpty(substringAfter(struct, TAG_ARRAY_POST));
            } else if (startsWith(struct, TAG_VAR_PRE)){
                lst.add(trimToEmpty(substringBetween(struct, TAG_VAR_PRE, TAG_VAR_POST)));
                struct = trimToEmpty(substringAfter(struct, TAG_VAR_POST));
            } else if (startsWith(struct, TAG_STRUCT_PRE)){
                // nested structures are flattened into the same list
                lst.addAll(parseStructElements(trimToEmpty(substringBefore(substringAfter(struct, TAG_STRUCT_PRE), TAG_STRUCT_POST))));
                struct = trimToEmpty(substringAfter(struct, TAG_STRUCT_POST));
            } else if (startsWith(struct, TAG_NAME_PRE)){
                // The structure's own <name> is dropped; only element names are kept, and
                // parseElement reads those.
                struct = trimToEmpty(substringAfter(struct, TAG_NAME_POST));
            } else if (startsWith(struct, TAG_STRUCT_POST)){
                // A leftover closing tag after a nested block is dropped so the scan can go on to
                // the next sibling.
                struct = trimToEmpty(substringAfter(struct, TAG_STRUCT_POST));
            } else {
                break;
            }
        }
        return lst;
    }

    public static boolean isNotValidStructure(String data) {

        return !isValidStructure(data);
    }

    /**
     * Checks only the first and last tags of the trimmed text, not whether the tags in between
     * balance.
     */
    public static boolean isValidStructure(String data) {

        return (trimToEmpty(data).startsWith(TAG_STRUCT_PRE) && trimToEmpty(data).endsWith(TAG_STRUCT_POST));
    }

    /**
     * Never returns null: invalid input is logged and gives an empty list, and valid input gives
     * one item per raw element in document order.
     */
    public static List parseStructure(String data) {
        List lstParsed = new ArrayList();

        if (isNotValidStructure(data)) {
            BannerLogger.logit("Invalid NetLinx Structure, expect root tag of <struct>\n" + data);
        } else {
            List lst = parseStruct(data);

            Iterator iterator = lst.iterator();

            while (iterator.hasNext()) {
                lstParsed.add(parseElement((String)iterator.next()));
            }
        }
        return lstParsed;
    }
}
