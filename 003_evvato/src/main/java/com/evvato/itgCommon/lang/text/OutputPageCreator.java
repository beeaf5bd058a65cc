/*
 * Builds a plain-text page of aligned description/value lines, optionally headed by a centered
 * title. Callers queue lines with addLine, which keeps two parallel lists index-aligned, then
 * render them. generatePageLines does the layout work, and the generatePage variants join its
 * lines with SystemUtils.NEWLINE. getLinesForReporting renders the same lines unaligned as
 * key-value pairs instead. Rendering reads the queued lines and title without changing them, so a
 * page can be rendered repeatedly until clear empties it.
 */
package com.evvato.itgCommon.lang.text;

import java.util.ArrayList;
import java.util.List;

public class OutputPageCreator implements IOutputPageCreator {

        /**
         * Descriptions and values share indexes: entry i of each list forms one line, and only
         * addLine and clear change them, always as a pair.
         */
        private final List _lineDescs = new ArrayList();
        private final List _lineValues = new ArrayList();
        /**
         * Stays null unless set; a null or blank title means no heading line, and the no-title
         * indent rule is used when rendering.
         */
        private String title = null;

        public OutputPageCreator(String title) {
                setTitlePadded(title);
        }

        public OutputPageCreator() {
        }

        public void addLine(String desc) {
                // A line with an empty value renders as the bare description, with no padding or
                // brackets.
                addLine(desc, "");
        }

        public void addLine(String desc, String value) {
                _lineDescs.add(desc);
                _lineValues.add(value);
        }

        public void clear() {
                _lineDescs.clear();
                _lineValues.clear();
        }

        public String generatePage() {
                return generatePage(true, 1, false);

        }
        
        public String generatePage(boolean indentAfter1stLine, int indentTabsCount, boolean bracketValues) {

                return StringUtils.listToDelminatedString(generatePageLines(indentAfter1stLine,indentTabsCount,bracketValues), SystemUtils.NEWLINE);

        }
        
        public List generatePageLines(boolean indentAfter1stLine, int indentTabsCount, boolean bracketValues) {
        	
            // Width that every description is padded to, so all values start in the same column.
            int longestDesc = 0;
            String indent = "";
            String key = "";
            String value = "";
            
            boolean bFirst = true; // if the first described line has no value (a heading), don't let its length count
            
            // find longest description
            for (int i = 0; i < _lineDescs.size(); i++) {
                    // Blank descriptions never widen the column; with descriptions "Name" and
                    // "Id", the width is 4.
                    if (!StringUtils.isBlank((String) _lineDescs.get(i))) {
                            if (bFirst) {
                                    bFirst = false;
                                    if (StringUtils.isBlank((String) _lineValues.get(i))) continue; // the first line's value is blank, skip it and process remaining lines
                            }
                            key = ObjectUtils.toString((String) _lineDescs.get(i));
                            if (key.length() > longestDesc)
                                    longestDesc = key.length();
                    }
            }

            
            List page = new ArrayList();

            // With a title, every line, including the title itself, gets the indent from the
            // start.
            if (StringUtils.isNotBlank(getTitle())) {
                indent = StringUtils.repeat("\t", indentTabsCount);
            }

            for (int i = 0; i < _lineDescs.size(); i++) {

                    key = ObjectUtils.toString((String) _lineDescs.get(i));
                    value = ObjectUtils.toString((String) _lineValues.get(i));

                    // A line with nothing in it becomes three spaces, which still counts toward
                    // page.size() for the indent rule below.
                    if (StringUtils.isBlank(key) && StringUtils.isBlank(value)) {
                            page.add("   ");

                    } else {

                            // Without a title, the first line stays flush left as a heading; once
                            // one line is on the page, the indent is set and kept for every later
                            // line.
                            if (StringUtils.isBlank(getTitle()))
                                    if (indentAfter1stLine && page.size() == 1)
                                            indent = StringUtils.repeat("\t", indentTabsCount);

                            // Example with width 4, one tab and brackets: ("Id", "7") becomes a
                            // tab, then "Id" padded to "Id  ", then a space and "[7]".
                            if (StringUtils.isEmpty(value))  
                                    page
                                                    .add(indent + key);
                            else 
                            	page
                                            .add(indent
                                                            + StringUtils.rightPad(
                                                                            key, longestDesc) + " "+
                                                            (bracketValues ? "[" : "") + value+
                                                            (bracketValues ? "]" : "") );

                    }

            }

            // The title is inserted last, at index 0, so it plays no part in the page.size() check
            // above and sits above every line.
            if (StringUtils.isNotBlank(getTitle())) {
                    page.add(0, indent + getTitle());
            }
            
            return page;
            
        }

        /**
         * this generates page using the calling client desc and values
         * this does not use right pad, bracket or any sort of funky stuff
         * 
         * useful for reporting data in a list etc
         */
        public String generatePageAsKVPairs() {
            // The separator between pairs comes from the one-argument listToDelminatedString, not
            // from this class.
            return StringUtils.listToDelminatedString(getLinesForReporting());
        }
        
        public String generatePageForBannerLoggerOutput() {
        	return generatePageForBannerLoggerOutput(false);
        }
        
        public String generatePageForBannerLoggerOutput(boolean bracketValues) {
    		 
            	// Same layout as generatePage, but with a two-tab indent.
            	return generatePage(true,2,bracketValues);

        }
        
        public List getLinesForReporting() {
            String key = "";
            String value = "";   
            List lines = new ArrayList();

            for (int i = 0; i < _lineDescs.size(); i++) {

                    key = ObjectUtils.toString((String) _lineDescs.get(i));
                    value = ObjectUtils.toString((String) _lineValues.get(i));

                    // Lines with a blank description are dropped here, including value-only lines
                    // that generatePageLines would still print.
                    if (!StringUtils.isBlank(key)) 
                            lines.add(KeyValuePair.formatKVP(key,value));
            }
            
            return lines;
        }
        
        private String getTitle() {
                return title;
        }

        public void setTitle(String title) {
                this.title = title;
        }

        /**
         * Wraps the trimmed title in single spaces and centers it in a width of twice the
         * untrimmed length plus three; "Log" gives " Log " in width 9, so "-- Log --" with the
         * default "-". A blank title leaves the current title unchanged.
         */
        public void setTitlePadded(String title, String padWith) {
                if (StringUtils.isNotBlank(title)) {
                        setTitle(StringUtils.center(
                                        " " + title.trim() + " ",
                                        (title.length() * 2) + 3, padWith));
                }
        }
        public void setTitlePadded(String title) {
        	setTitlePadded(title,"-");
    
        }

}
