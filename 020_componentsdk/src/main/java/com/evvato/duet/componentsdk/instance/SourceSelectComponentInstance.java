/*
 * Exposes a source-selection component in which every operation is tied to a string key. Each API
 * method asks Executors to run the handler that SPICore or SPISupport stored under that key in the
 * configuration map, and uses the matching Library method when Executors.success() comes back
 * false. The Library defaults work on the "InputSource" property list, where each entry is a CSV
 * value split by parseCSVValue: field 1 is read as a group index and field 3 as the source name.
 * Library methods reach other operations through api, so a registered handler also changes every
 * fallback that calls it. Events go out through ComponentEventHandler tagged with this instance's
 * index.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.InputSourceInfo;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.InputSourceInfoVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.Interfaces;
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.VoidInputSourceInfo;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SourceSelectComponentInstance extends ComponentInstance {
    /**
     * groupindexIndex (1) and labelIndex (3) have the same values as the list positions that the
     * Library reads directly with get(1) for the group and get(3) for the source name.
     */
    public static final int signaltypeindexIndex = 0;
    public static final int groupindexIndex = 1;
    public static final int inputsourcessignaltypeIndex = 2;
    public static final int labelIndex = 3;
    public static final int displaynameIndex = 4;
    /**
     * This is the same text getType returns and the prefix of every event name fired below.
     */
    public static final String shortName = "SourceSelect";

    /**
     * Static predicates that match an operation name against the string keys used in
     * configuration, the Executors calls and the SPI registrations, such as "14" for
     * setInputSelect.
     */
    public static final class APIProxy {
        /**
         * Key "1" is the only key SPICore registers under; SPISupport fills keys "2" to "21".
         */
        public static final boolean isSETINPUTSOURCESRC(final String name) {
            return "1".equals(name);
        }

        public static final boolean isREFRESH(final String name) {
            return "2".equals(name);
        }

        public static final boolean isREINITIALIZE(final String name) {
            return "3".equals(name);
        }

        public static final boolean isGETINPUTGROUPSELECT(final String name) {
            return "4".equals(name);
        }

        public static final boolean isGETINPUTCOUNT(final String name) {
            return "5".equals(name);
        }

        public static final boolean isGETINPUTLISTCOUNT(final String name) {
            return "6".equals(name);
        }

        public static final boolean isGETINPUTPROPERTIES(final String name) {
            return "7".equals(name);
        }

        public static final boolean isGETINPUTLIST(final String name) {
            return "8".equals(name);
        }

        public static final boolean isGETINPUTPROPERTY(final String name) {
            return "9".equals(name);
        }

        public static final boolean isGETINPUTSELECT(final String name) {
            return "10".equals(name);
        }

        public static final boolean isUPDATEINPUTSELECT(final String name) {
            return "11".equals(name);
        }

        public static final boolean isUPDATEINPUTGROUPSELECT(final String name) {
            return "12".equals(name);
        }

        public static final boolean isCYCLEINPUT(final String name) {
            return "13".equals(name);
        }

        public static final boolean isSETINPUTSELECT(final String name) {
            return "14".equals(name);
        }

        public static final boolean isSETINPUTGROUPSELECT(final String name) {
            return "15".equals(name);
        }

        public static final boolean isUPDATEINPUTSOURCESRC(final String name) {
            return "16".equals(name);
        }

        public static final boolean isGETINPUTSOURCE(final String name) {
            return "17".equals(name);
        }

        public static final boolean isUPDATEINPUTSOURCEINPUTSRCINFO(final String name) {
            return "18".equals(name);
        }

        public static final boolean isSETINPUTSOURCEINPUTSRCINFO(final String name) {
            return "19".equals(name);
        }

        public static final boolean isGETDEBUGLEVEL(final String name) {
            return "20".equals(name);
        }

        public static final boolean isSETDEBUGLEVEL(final String name) {
            return "21".equals(name);
        }
    }

    // Library

    public final class Library {

        /**
         * Fires four events in a fixed order: input count, all raw entries, the raw entry at the
         * selected index, and then the selected index. Each value is fetched through api, so
         * registered handlers supply it where present.
         */
        public void refresh() {
            ComponentEventHandler.handle("SourceSelect.InputCountEvent", index, eventHandlers, api.getInputCount());
            ComponentEventHandler.handle("SourceSelect.InputPropertiesEvent", index, eventHandlers, api.getInputProperties());
            // The selected index is fetched a second time here rather than reused from the next
            // line; an index outside the list gives an empty string from the Library
            // getInputProperty.
            ComponentEventHandler.handle("SourceSelect.InputPropertyEvent", index, eventHandlers, api.getInputProperty(api.getInputSelect()));
            ComponentEventHandler.handle("SourceSelect.InputSelectEvent", index, eventHandlers, api.getInputSelect());
        }

        /**
         * Clears only the selection, not the list, and puts the stored debug level back to
         * Logs.ERROR.
         */
        public void reinitialize() {
            getPropertyList("InputSource").unselect();
            debuglevel = Logs.ERROR;
        }

        public int getInputGroupSelect() {
            try {
                // For example, if the selected entry parses to a list whose field 1 is "2", the
                // result is 2. A non-numeric field 1, or an entry with fewer than two fields,
                // yields 0, which looks the same as a real group 0.
                return Integer.parseInt((String) ((List) invoke("parseCSVValue", new Object[]{getPropertyList("InputSource").getSelectedValue()})).get(1));
            } catch (NumberFormatException ex) {
                // ignore
            } catch (IndexOutOfBoundsException ex) {
                // ignore
            }
            return 0;
        }

        public int getInputCount() {
            return getPropertyList("InputSource").listSize();
        }

        /**
         * Counts distinct field-1 strings across all entries, compared as text. Groups "1", "1",
         * "2" give 2, and "1" and "01" would count as two groups. Entries with fewer than two
         * fields are skipped.
         */
        public int getInputListCount() {
            Set groups = new HashSet();
            PropertiesLinkedMap m = getPropertyList("InputSource");
            for (int i = 0, len = m.listSize(); i < len; i++) {
                try {
                    groups.add((String) ((List) invoke("parseCSVValue", new Object[]{m.getValue(i)})).get(1));
                } catch (IndexOutOfBoundsException ex) {
                    // ignore
                }
            }
            return groups.size();
        }

        public String[] getInputProperties() {
            return getPropertyList("InputSource").toValueArray();
        }

        /**
         * Builds one "group,source" string for each distinct group, taken from the first entry of
         * that group in list order. For entries with group and field 3 of ("1","A"), ("1","B") and
         * ("2","C"), the result is ["1,A", "2,C"].
         */
        public String[] getInputList() {
            Set groups = new HashSet();
            MessageFormat fmt = new MessageFormat("{0},{1}");
            PropertiesLinkedMap m = getPropertyList("InputSource");
            List result = new ArrayList();

            for (int i = 0, len = m.listSize(); i < len; i++) {
                String inputsource = m.getValue(i);
                try {
                    String groupIndex = (String) ((List) invoke("parseCSVValue", new Object[]{inputsource})).get(1);
                    if (!groups.contains(groupIndex)) {
                        // The group is marked as seen before field 3 is read. If that read throws,
                        // the group is left out of the result, and later entries of the same group
                        // are skipped too.
                        groups.add(groupIndex);
                        result.add(fmt.format(new Object[]{groupIndex, (String) ((List) invoke("parseCSVValue", new Object[]{inputsource})).get(3)}));
                    }
                } catch (IndexOutOfBoundsException ex) {
                    // ignore
                }
            }

            return (String[]) result.toArray(new String[0]);
        }

        /**
         * Returns the raw CSV entry, or an empty string when the index is rejected with
         * IndexOutOfBoundsException.
         */
        public String getInputProperty(int inputSourceIndex) {
            try {
                return getPropertyList("InputSource").getValue(inputSourceIndex);
            } catch (IndexOutOfBoundsException ex) {
                // ignore
            }
            return "";
        }

        public int getInputSelect() {
            return getPropertyList("InputSource").getSelectedIndex();
        }

        /**
         * Does not change the selection itself. It passes the entry's field 3 to
         * api.setInputSource, and an out-of-range index does nothing.
         */
        public void setInputSelect(int inputListIndex) {
            PropertiesLinkedMap m = getPropertyList("InputSource");
            try {
                api.setInputSource((String) ((List) invoke("parseCSVValue", new Object[]{m.getValue(inputListIndex)})).get(3));
            } catch (IndexOutOfBoundsException ex) {
                // ignore
            }
        }

        /**
         * Uses the first entry whose field 1 parses to groupIndex. Both catches sit outside the
         * loop, so one entry with a non-numeric or missing group ends the whole search with no
         * source set.
         */
        public void setInputGroupSelect(int groupIndex) {
            try {
                PropertiesLinkedMap m = getPropertyList("InputSource");
                for (int i = 0; i < m.listSize(); i++) {
                    // Only the first entry in the requested group is passed to setInputSource.
                    if (Integer.parseInt((String) ((List) invoke("parseCSVValue", new Object[]{m.getValue(i)})).get(1)) == groupIndex) {
                        api.setInputSource((String) ((List) invoke("parseCSVValue", new Object[]{m.getValue(i)})).get(3));
                        break;
                    }
                }
            } catch (NumberFormatException ex) {
                // ignore
            } catch (IndexOutOfBoundsException ex) {
                // ignore
            }
        }

        /**
         * Selects an entry and fires InputSourceEvent and InputGroupSelectEvent only when the
         * group text differs from the one selected before. Reselecting the current index returns
         * straight away.
         */
        public void updateInputSelect(int inputListIndex) {
            PropertiesLinkedMap m = getPropertyList("InputSource");
            if (m.getSelectedIndex() == inputListIndex) {
                // ignore
                return;
            }
            String prevgroupindex = "";

            try {
                // With no current selection the previous group is taken as an empty string, so
                // selecting any entry that has a group counts as a group change.
                prevgroupindex = (m.isSelected()
                        ? (String) ((List) invoke("parseCSVValue", new Object[]{m.getSelectedValue()})).get(1) : "");
            } catch (IndexOutOfBoundsException x) {
                // ignore
            }

            // The previous group has to be read before select replaces the selection. If select
            // refuses the index, the earlier selection's state is left as it is.
            if (!m.select(inputListIndex)) {
                // invalid inputListIndex
                return;
            }

            String currgroupindex = "";
            try {
                currgroupindex = (String) ((List) invoke("parseCSVValue", new Object[]{m.getSelectedValue()})).get(1);
            } catch (IndexOutOfBoundsException x) {
                // ignore
            }

            // For example, moving from an entry in group "1" to another entry in group "1" fires
            // nothing. Moving to an entry in group "2" fires both events. An entry with no field 1
            // gives an empty string and matches an empty previous group.
            if (prevgroupindex.equals(currgroupindex)) {
                // group index not changed
                return;
            }

            // This call runs after select, so the Library getInputSource reports the newly
            // selected entry.
            InputSourceInfo info = api.getInputSource();
            ComponentEventHandler.handle("SourceSelect.InputSourceEvent", index, eventHandlers, info.getInputSource());
            ComponentEventHandler.handle("SourceSelect.InputGroupSelectEvent", index, eventHandlers, info.getInputSourceIndex());
        }

        /**
         * Does nothing when the selected entry is already in groupIndex. Otherwise it selects the
         * first entry of that group through api.updateInputSelect, which decides whether events
         * fire.
         */
        public void updateInputGroupSelect(int groupIndex) {
            PropertiesLinkedMap m = getPropertyList("InputSource");

            try {
                // If the current group cannot be read or parsed, the search below still runs.
                if (groupIndex == Integer.parseInt((String) ((List) invoke("parseCSVValue", new Object[]{m.getSelectedValue()})).get(1))) {
                    // ignore
                    return;
                }
            } catch (NumberFormatException ex) {
                // continue.
            } catch (IndexOutOfBoundsException ex) {
                // continue.
            }

            for (int i = 0, len = m.listSize(); i < len; i++) {
                try {
                    // Here the catches are inside the loop, so a bad entry is skipped and the
                    // search goes on to later entries.
                    if (groupIndex == Integer.parseInt((String) ((List) invoke("parseCSVValue", new Object[]{m.getValue(i)})).get(1))) {
                        api.updateInputSelect(i);
                        break;
                    }
                } catch (NumberFormatException ex) {
                    // continue;
                } catch (IndexOutOfBoundsException ex) {
                    // continue;
                }
            }
        }

        /**
         * Moves to the next entry, wrapping around the end, whose group differs from the current
         * one. An empty list does nothing, and with no selection the first entry is chosen.
         */
        public void cycleInputSelect() {
            PropertiesLinkedMap m = getPropertyList("InputSource");
            int size = m.listSize();

            if (size == 0) {
                // ignore
                return;
            }

            if (!m.isSelected()) {
                api.setInputSelect(0);
                return;
            }

            // from is both where the walk starts and where it stops. With size 4, from = 2 and
            // groups ["1","1","2","2"], index 3 is skipped because it is the same group, and index
            // 0 is chosen. If every entry shares one group, or size is 1, the walk comes back to
            // from and nothing changes.
            int from = m.getSelectedIndex();
            String currentGroupIndex = "";
            try {
                currentGroupIndex = (String) ((List) invoke("parseCSVValue", new Object[]{m.getSelectedValue()})).get(1);
            } catch (IndexOutOfBoundsException x) {
                // ignore
            }

            // select the next entry that belongs to a different group
            for (int i = ((from + 1) % size), to = from; i != to; i = ((i + 1) % size)) {
                // A failing entry is skipped like a same-group one, and the walk goes on.
                try {
                    if (currentGroupIndex.equals((String) ((List) invoke("parseCSVValue", new Object[]{m.getValue(i)})).get(1))) {
                        continue;
                    }
                    api.setInputSelect(i);
                    break;
                } catch (IndexOutOfBoundsException x) {
                    // ignore
                }
            }
        }

        /**
         * The Library has no way of its own to switch a source; it only writes a debug line, and
         * only when invoke("debug", Logs.Log.CANLOG) returns Boolean.TRUE. The Library paths of
         * setInputSelect, setInputGroupSelect and cycleInputSelect end here whenever the key-"1"
         * call does not succeed.
         */
        public void setInputSource(String inputSrc) {

            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "set", "InputSource", "(", inputSrc, ")"});
            }
        }

        /**
         * Finds the first entry whose field 3 equals inputSrc, ignoring case, and routes it
         * through api.updateInputSelect, so events follow the group-change rule there. An unknown
         * name changes nothing.
         */
        public void updateInputSource(String inputSrc) {
            PropertiesLinkedMap m = getPropertyList("InputSource");

            for (int e = 0; e < m.listSize(); e++) {
                try {
                    if (((String) ((List) invoke("parseCSVValue", new Object[]{m.getValue(e)})).get(3)).equalsIgnoreCase(inputSrc)) {
                        api.updateInputSelect(e);
                        break;
                    }
                } catch (IndexOutOfBoundsException x) {
                    // ignore
                }
            }
        }

        /**
         * Gives the NOP InputSourceInfo from Interfaces when nothing is selected. Otherwise it
         * returns a view built on the selected entry.
         */
        public InputSourceInfo getInputSource() {
            PropertiesLinkedMap m = getPropertyList("InputSource");

            if (!m.isSelected()) {
                return Interfaces.inputsourceinfovoidNOP.invoke();
            }

            // The entry text is captured now, so the returned object keeps describing this entry
            // after the selection moves. It reparses the text on every getter call.
            final String selected = m.getSelectedValue();

            return new InputSourceInfo() {
                public int getInputSourceIndex() {
                    try {
                        // A non-numeric group gives 0, the same fallback getInputGroupSelect uses.
                        return Integer.parseInt((String) ((List) invoke("parseCSVValue", new Object[]{selected})).get(1));
                    } catch (NumberFormatException ex) {
                        // ignore
                    }
                    return 0;
                }

                public String getInputSource() {
                    // Unlike getInputSourceIndex, no exception is caught here, so an entry with
                    // fewer than four fields throws to the caller.
                    return (String) ((List) invoke("parseCSVValue", new Object[]{selected})).get(3);
                }
            };
        }

        /**
         * Only the source name is forwarded; the group index carried in the info object is not
         * used.
         */
        public void updateInputSourceInfo(InputSourceInfo objectOfIType) {
            api.updateInputSource(objectOfIType.getInputSource());
        }

        /**
         * As with the update variant, only the name reaches api.setInputSource.
         */
        public void setInputSourceInfo(InputSourceInfo objectOfIType) {
            api.setInputSource(objectOfIType.getInputSource());
        }

        public int getDebugLevel() {
            return debuglevel;
        }

        public void setDebugLevel(int level) {
            debuglevel = level;
        }
    }
    /**
     * Holds the default behaviour used whenever a keyed call through Executors reports failure.
     */
    public final Library library = new Library();

    // API

    public final class API {

        /**
         * Each API method follows one pattern: call Executors with its key and arguments, then, if
         * Executors.success() is false, run the Library method of the same purpose and return its
         * value instead.
         */
        public void setInputSelect(int inputListIndex) {
            Executors.VoidInt(configuration, "14", inputListIndex);
            // success() takes no arguments, so it must be read right after the call it reports on
            // and before any other Executors call.
            if (!Executors.success()) {
                library.setInputSelect(inputListIndex);
            }
        }

        public void setInputGroupSelect(int groupIndex) {
            Executors.VoidInt(configuration, "15", groupIndex);
            if (!Executors.success()) {
                library.setInputGroupSelect(groupIndex);
            }
        }

        public int getInputGroupSelect() {
            int i = Executors.IntVoid(configuration, "4");
            if (!Executors.success()) {
                i = library.getInputGroupSelect();
            }
            return i;
        }

        public int getInputCount() {
            int i = Executors.IntVoid(configuration, "5");
            if (!Executors.success()) {
                i = library.getInputCount();
            }
            return i;
        }

        public int getInputListCount() {
            int i = Executors.IntVoid(configuration, "6");
            if (!Executors.success()) {
                i = library.getInputListCount();
            }
            return i;
        }

        public String[] getInputProperties() {
            String[] a = Executors.StringArrayVoid(configuration, "7");
            if (!Executors.success()) {
                a = library.getInputProperties();
            }
            return a;
        }

        public String[] getInputList() {
            String[] arr = Executors.StringArrayVoid(configuration, "8");
            if (!Executors.success()) {
                arr = library.getInputList();
            }
            return arr;
        }

        public String getInputProperty(int inputSourceIndex) {
            String s = Executors.StringInt(configuration, "9", inputSourceIndex);
            if (!Executors.success()) {
                s = library.getInputProperty(inputSourceIndex);
            }
            return s;
        }

        public int getInputSelect() {
            int i = Executors.IntVoid(configuration, "10");
            if (!Executors.success()) {
                i = library.getInputSelect();
            }
            return i;
        }

        public void updateInputSelect(int inputListIndex) {
            Executors.VoidInt(configuration, "11", inputListIndex);
            if (!Executors.success()) {
                library.updateInputSelect(inputListIndex);
            }
        }

        public void updateInputGroupSelect(int groupIndex) {
            Executors.VoidInt(configuration, "12", groupIndex);
            if (!Executors.success()) {
                library.updateInputGroupSelect(groupIndex);
            }
        }

        public void cycleInputSelect() {
            Executors.VoidVoid(configuration, "13");
            if (!Executors.success()) {
                library.cycleInputSelect();
            }
        }

        public void setInputSource(String inputSrc) {
            // Key "1" is filled only through SPICore.
            Executors.VoidString(configuration, "1", inputSrc);
            if (!Executors.success()) {
                library.setInputSource(inputSrc);
            }
        }

        public void updateInputSource(String inputSrc) {
            Executors.VoidString(configuration, "16", inputSrc);
            if (!Executors.success()) {
                library.updateInputSource(inputSrc);
            }
        }

        public InputSourceInfo getInputSource() {
            // When the Library fallback runs and nothing is selected, the NOP info object is
            // returned, not null.
            InputSourceInfo isi = Executors.InputSourceInfoVoid(configuration, "17");
            if (!Executors.success()) {
                isi = library.getInputSource();
            }
            return isi;
        }

        public void updateInputSource(InputSourceInfo objectOfIType) {
            // This overload uses key "18", while updateInputSource(String) uses key "16". A
            // handler for one does not cover the other.
            Executors.VoidInputSourceInfo(configuration, "18", objectOfIType);
            if (!Executors.success()) {
                library.updateInputSourceInfo(objectOfIType);
            }
        }

        public void setInputSource(InputSourceInfo objectOfIType) {
            // This overload uses key "19", while setInputSource(String) uses key "1".
            Executors.VoidInputSourceInfo(configuration, "19", objectOfIType);
            if (!Executors.success()) {
                library.setInputSourceInfo(objectOfIType);
            }
        }
    }
    public final API api = new API();

    // SPICore

    public final class SPICore {

        public void setInputSource(VoidString execute) {
            // Both overloads store under key "1"; configuration is a map, so a later registration
            // replaces an earlier one of either type.
            configuration.put("1", execute);
        }

        public void setInputSource(ApiProxy execute) {
            configuration.put("1", execute);
        }
    }
    public final SPICore spicore = new SPICore();

    // SPISupport

    public final class SPISupport {

        /**
         * Each method stores its handler under the key that the matching API method or
         * getDebugLevel, setDebugLevel, refresh or reinitialize passes to Executors. Registering
         * again under a key replaces the earlier handler.
         */
        public void refresh(VoidVoid execute) {
            configuration.put("2", execute);
        }

        public void reinitialize(VoidVoid execute) {
            configuration.put("3", execute);
        }

        public void getInputGroupSelect(IntVoid execute) {
            configuration.put("4", execute);
        }

        public void getInputCount(IntVoid execute) {
            configuration.put("5", execute);
        }

        public void getInputListCount(IntVoid execute) {
            configuration.put("6", execute);
        }

        public void getInputProperties(StringArrayVoid execute) {
            configuration.put("7", execute);
        }

        public void getInputList(StringArrayVoid execute) {
            configuration.put("8", execute);
        }

        public void getInputProperty(StringInt execute) {
            configuration.put("9", execute);
        }

        public void getInputSelect(IntVoid execute) {
            configuration.put("10", execute);
        }

        public void updateInputSelect(VoidInt execute) {
            configuration.put("11", execute);
        }

        public void updateInputGroupSelect(VoidInt execute) {
            configuration.put("12", execute);
        }

        public void cycleInput(VoidVoid execute) {
            // Key "13" is the one API.cycleInputSelect looks up.
            configuration.put("13", execute);
        }

        public void setInputSelect(VoidInt execute) {
            configuration.put("14", execute);
        }

        public void setInputGroupSelect(VoidInt execute) {
            configuration.put("15", execute);
        }

        public void updateInputSourceSrc(VoidString execute) {
            configuration.put("16", execute);
        }

        public void getInputSource(InputSourceInfoVoid execute) {
            configuration.put("17", execute);
        }

        public void updateInputSourceInputSrcInfo(VoidInputSourceInfo execute) {
            configuration.put("18", execute);
        }

        public void setInputSource(VoidInputSourceInfo execute) {
            configuration.put("19", execute);
        }

        public void getDebugLevel(IntVoid execute) {
            configuration.put("20", execute);
        }

        public void setDebugLevel(VoidInt execute) {
            configuration.put("21", execute);
        }

        public void refresh(ApiProxy execute) {
            // The ApiProxy overloads share their keys with the typed ones above, so whichever was
            // registered last for a key is the one stored.
            configuration.put("2", execute);
        }

        public void reinitialize(ApiProxy execute) {
            configuration.put("3", execute);
        }

        public void getInputGroupSelect(ApiProxy execute) {
            configuration.put("4", execute);
        }

        public void getInputCount(ApiProxy execute) {
            configuration.put("5", execute);
        }

        public void getInputListCount(ApiProxy execute) {
            configuration.put("6", execute);
        }

        public void getInputProperties(ApiProxy execute) {
            configuration.put("7", execute);
        }

        public void getInputList(ApiProxy execute) {
            configuration.put("8", execute);
        }

        public void getInputProperty(ApiProxy execute) {
            configuration.put("9", execute);
        }

        public void getInputSelect(ApiProxy execute) {
            configuration.put("10", execute);
        }

        public void updateInputSelect(ApiProxy execute) {
            configuration.put("11", execute);
        }

        public void updateInputGroupSelect(ApiProxy execute) {
            configuration.put("12", execute);
        }

        public void cycleInput(ApiProxy execute) {
            configuration.put("13", execute);
        }

        public void setInputSelect(ApiProxy execute) {
            configuration.put("14", execute);
        }

        public void setInputGroupSelect(ApiProxy execute) {
            configuration.put("15", execute);
        }

        public void updateInputSourceSrc(ApiProxy execute) {
            configuration.put("16", execute);
        }

        public void getInputSource(ApiProxy execute) {
            configuration.put("17", execute);
        }

        public void updateInputSourceInputSrcInfo(ApiProxy execute) {
            configuration.put("18", execute);
        }

        public void setInputSource(ApiProxy execute) {
            configuration.put("19", execute);
        }

        public void getDebugLevel(ApiProxy execute) {
            configuration.put("20", execute);
        }

        public void setDebugLevel(ApiProxy execute) {
            configuration.put("21", execute);
        }
    }
    public final SPISupport spisupport = new SPISupport();

    // Configuration
    private final Map configuration = new HashMap(2);

    // Constructor

    public SourceSelectComponentInstance(Integer index) {
        // Instance field initialisers run before this body, so level is already set even though it
        // is declared further down. The loggers are given the level source, not a fixed number.
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));

        // Unboxing a null Integer throws NullPointerException here. index is set before
        // reinitialize because it is a final field the event calls depend on.
        this.index = index.intValue();
        // configuration is private and is filled only through spicore and spisupport on a built
        // instance, so no handler can be registered yet at this point.
        reinitialize();
    }
    // Debug

    private final IntVoid level = new IntVoid() {
        // Reads the level through getDebugLevel, so a handler under key "20" takes precedence over
        // the stored field.
        public int invoke() {
            return getDebugLevel();
        }
    };

    /**
     * The same value that reinitialize puts back.
     */
    private int debuglevel = Logs.ERROR;

    /**
     * Goes through key "20" and falls back to the stored debuglevel.
     */
    public int getDebugLevel() {
        int i = Executors.IntVoid(configuration, "20");
        if (!Executors.success()) {
            i = library.getDebugLevel();
        }
        return i;
    }

    public void setDebugLevel(int level) {
        Executors.VoidInt(configuration, "21", level);
        if (!Executors.success()) {
            library.setDebugLevel(level);
        }
    }

    // Refresh

    public final void refresh() {
        // A handler under key "2" replaces the four-event Library refresh completely.
        Executors.VoidVoid(configuration, "2");
        if (!Executors.success()) {
            library.refresh();
        }
    }

    // Reinitialize

    public final void reinitialize() {
        Executors.VoidVoid(configuration, "3");
        if (!Executors.success()) {
            library.reinitialize();
        }
    }

    public String getType() {
        return "SourceSelect";
    }

    public int getIndex() {
        return index;
    }

    // Set PropertyList

    public void setPropertyList(String name, PropertiesLinkedMap.Property[] list) {
        // Replaces the entries of the named list. For "InputSource" it also attaches the selection
        // observer and reports the new contents.
        PropertiesLinkedMap m = getPropertyList(name);
        // This has to be computed before setList, which overwrites the old size.
        boolean listSizeChanged = (m.listSize() != list.length);
        m.setList(list);
        if (name.equals("InputSource")) {
            // The factory always hands back the same observer object, so every call passes that
            // one instance.
            m.addKeyObserver(inputsourceObserverFactory());
            if (listSizeChanged) {
                // The count event fires only when the number of entries changed; the properties
                // event below fires on every replacement, even one with identical content.
                ComponentEventHandler.handle("SourceSelect.InputCountEvent", index, eventHandlers, api.getInputCount());
            }
            ComponentEventHandler.handle("SourceSelect.InputPropertiesEvent", index, eventHandlers, api.getInputProperties());
        }
    }
    // InputSource

    private PropertiesLinkedMap.KeyObserver inputsourceObserver;

    /**
     * Creates the observer the first time it is needed and returns that same object afterwards.
     */
    private final PropertiesLinkedMap.KeyObserver inputsourceObserverFactory() {
        if (inputsourceObserver == null) {
            inputsourceObserver = new PropertiesLinkedMap.KeyObserver() {
                public void update(String name, String key) {
                    // Looks the list up by the name it is given and fires InputSelectEvent with
                    // that list's selected index.
                    ComponentEventHandler.handle("SourceSelect.InputSelectEvent", index, eventHandlers, getPropertyList(name).getSelectedIndex());
                }
            };
        }
        return inputsourceObserver;
    }
    /**
     * Passed with every event, so handlers can tell which instance fired it.
     */
    private final int index;
}
