/*
 * Serves SNAPI list and property commands against a component's named property lists. Each nested
 * CmdHandler subclass keeps a component, plus a module and index where replies are sent, and
 * forwards the raw command to one static method. Those methods take the argument text from
 * getCmdArgs. They either change a list (set, select, next, previous) or build reply strings with
 * the find methods, which reportList and reportProperties send through
 * SNAPIRouter.MasterSendCommand. An element is addressed as list-index or list-key, and the name
 * itself may hold dashes, so the finders try each dash as the split point.
 */
package com.evvato.duet.routers.snapi2.controllers.duet2;

import com.evvato.duet.componentsdk.base.ComponentInstanceIf;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.base.Module;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.routers.snapi2.CmdHandler;
import com.evvato.duet.routers.snapi2.SNAPIRouter;
import com.evvato.duet.routers.snapi2.SNAPIUtility;
import com.evvato.duet.routers.snapi2.SnapiProfile;
import com.evvato.duet.routers.snapi2.standards.SNAPI2Standards;

import java.util.ArrayList;
import java.util.List;

import jregex.Matcher;
import jregex.Pattern;

public class ListController {



    /**
     * Sends the whole list, then the matching element, as LIST- messages. reportList uses only the
     * first string of each result, so when several dash splits find an element, only the first is
     * sent.
     */
    public static final void getList(ComponentInstanceIf instance, String cmd, Module mod, int index) {
        ListController.reportList(findList(instance, cmd, mod), mod, index);
        ListController.reportList(findListElement(instance, cmd, mod), mod, index);
    }

    /**
     * Nothing is sent when the command has no argument or the named list is empty. Otherwise the
     * list name and its entry count are formatted into one reply.
     */
    public static final void getListSize(ComponentInstanceIf instance, String cmd, Module mod, int index) {
        String args = getCmdArgs(cmd);
        if (null == args) return;
        int size = instance.getPropertyList(args).listSize();
        if (0 == size) return;
        SNAPIRouter.MasterSendCommand(mod, index, SNAPI2Standards.LISTSIZERESPONSEFORMAT.format(new Object[]{args, new Integer(size)}));
    }

    public static final void getListSelect(ComponentInstanceIf instance, String cmd, Module mod, int index) {
        String args = getCmdArgs(cmd);
        if (null == args) return;
        int size = instance.getPropertyList(args).listSize();
        if (0 == size) return;
        // When the selected property equals the list's unselected marker, the index field is sent
        // blank. Otherwise the key's position is given counting from 1, so the first entry reports
        // 1.
        PropertiesLinkedMap.Property p = instance.getPropertyList(args).getSelectedProperty();
        if (p.equals(instance.getPropertyList(args).attributes.unselectedProperty())) {
            SNAPIRouter.MasterSendCommand(mod, index, SNAPI2Standards.LISTRESPONSEFORMAT.format(new Object[]{SNAPI2Standards.GETLISTSELECT_CM_RESPONSE, args, "", p.getKey(), p.getValue()}));
        } else {
            SNAPIRouter.MasterSendCommand(mod, index, SNAPI2Standards.LISTRESPONSEFORMAT.format(new Object[]{SNAPI2Standards.GETLISTSELECT_CM_RESPONSE, args, new Integer(instance.getPropertyList(args).getKeyIndex(p.getKey()) + 1), p.getKey(), p.getValue()}));
        }
    }

    /**
     * Sets a list's selection from an argument of the form list-index or list-key, and sends no
     * reply.
     */
    public static final void listSelect(ComponentInstanceIf instance, String cmd, Module mod, int index) {
        String args = getCmdArgs(cmd);
        if (null == args) return;
        String listname = "";
        String indexname = "";

        try {
            // Each dash from the right is tried as the split point. For "a-b-3", the list "a-b" is
            // tried first with index "3"; if it has entries, position 2 counting from 0 is
            // selected. Then the list "a" is tried with the key "b-3". A dash at position 0 is
            // never a split, and every non-empty candidate list gets a select call.
            int dashIndex = args.lastIndexOf("-");
            while (dashIndex > 0) {
                listname = args.substring(0, dashIndex);
                indexname = args.substring(dashIndex + 1);
                PropertiesLinkedMap.Property[] properties = instance.getPropertyList(listname).toPropertyArray();
                if (0 != properties.length) {

                    int i = 0;
                    try {
                        // A number counts from 1, so 1 is subtracted. Text that is not a number is
                        // looked up as a key instead.
                        i = Integer.parseInt(indexname) - 1;
                    } catch (NumberFormatException e) {
                        i = instance.getPropertyList(listname).getKeyIndex(indexname);
                    }
                    instance.getPropertyList(listname).select(i);
                }
                dashIndex = args.lastIndexOf("-", dashIndex - 1);
            }
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException from any step ends all remaining splits and clears the
            // selection of the list being tried at that moment.
            instance.getPropertyList(listname).unselect();
        }
    }


    /**
     * Moves the named list's selection forward; listPrev below moves it back. Neither sends a
     * reply, so neither needs a module or index.
     */
    public static final void listNext(ComponentInstanceIf instance, String cmd) {
        String args = getCmdArgs(cmd);
        if (null == args) return;
        instance.getPropertyList(args).listNext();
    }

    public static final void listPrev(ComponentInstanceIf instance, String cmd) {
        String args = getCmdArgs(cmd);
        if (null == args) return;
        instance.getPropertyList(args).listPrev();
    }


    public static final void listSet(ComponentInstanceIf instance, String cmd) {
        String args = getCmdArgs(cmd);
        if (null == args) return;
        // Arguments starting with HAS- change no list.
        if (args.startsWith("HAS-")) return;
        // An argument without a comma is a list name alone and clears the list, as "name," does.
        // The text before the first comma is the list name, and the rest is key/value pairs.
        if (args.indexOf(',') < 0) args = args + ",";
        String name = args.substring(0, args.indexOf(','));
        String pairs = args.substring(args.indexOf(',') + 1);
        Matcher keyvalueMatcher = SNAPI2Standards.KEYVALUEFRAGMENTPATTERN.matcher();
        // Each match of the key/value fragment pattern in the text after the name becomes one
        // Property, in order. Text with no match yields an empty array.
        keyvalueMatcher.setTarget(pairs);
        List properties = new ArrayList();
        while (keyvalueMatcher.find())
            properties.add(new PropertiesLinkedMap.Property(keyvalueMatcher.group("key"), keyvalueMatcher.group("value")));

        // The list under this name becomes exactly the parsed properties.
        instance.setPropertyList(name, (PropertiesLinkedMap.Property[]) properties.toArray(new PropertiesLinkedMap.Property[0]));
    }


    /**
     * Returns the arg group of the SNAPI command syntax. It returns null when the command does not
     * match that syntax as a whole, or matches it without an argument, and every caller returns
     * early on null.
     */
    public static final String getCmdArgs(String cmd) {
        Matcher cmdMatcher = SnapiProfile.getSnapiCmdMatcher();
        if (!cmdMatcher.matches(cmd)) {
            return null;
        }
        if (!cmdMatcher.isCaptured("arg")) {
            return null;
        }
        return cmdMatcher.group("arg");
    }


    public static final String[] findProperty(ComponentInstanceIf instance, String cmd, Module mod) {
        String args = getCmdArgs(cmd);
        if (null == args) return new String[0];

        List result = new ArrayList();

        // An empty string from getProperty counts as no such property, so nothing is returned.
        String value = instance.getProperty(args);
        if (!"".equals(value)) {
            StringBuffer sb = new StringBuffer();
            // The result is the name, a comma and the value, with each part passed through
            // DuetCSVValue.
            sb.append(SNAPIUtility.DuetCSVValue(args));
            sb.append(',');
            sb.append(SNAPIUtility.DuetCSVValue(value));

            result.add(sb.toString());
            // Debug text is logged only when the module answers the CANLOG query with
            // Boolean.TRUE.
            if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
                mod.invoke("debug", new Object[]{"listcontroller searchingforaproperty ", instance.getType(), " ", sb.toString()});
        }
        return (String[]) result.toArray(new String[0]);
    }


    /**
     * Returns at most one string: the list name, a comma, then each entry formatted with its
     * position counted from 1 and separated by semicolons. An empty list gives an empty array.
     */
    public static final String[] findList(ComponentInstanceIf instance, String cmd, Module mod) {
        String args = getCmdArgs(cmd);
        if (null == args) return new String[0];

        List result = new ArrayList();

        PropertiesLinkedMap.Property[] properties = instance.getPropertyList(args).toPropertyArray();
        if (0 != properties.length) {
            StringBuffer sb = new StringBuffer();
            sb.append(SNAPIUtility.DuetCSVValue(args));
            sb.append(",");

            for (int i = 0; i < properties.length; ) {
                sb.append(SNAPI2Standards.PROPERTYLISTRESPONSEFORMAT.format(new Object[]{new Integer(i + 1),
                        SNAPIUtility.DuetCSVValue(properties[i].getKey()),
                        SNAPIUtility.DuetCSVValue(properties[i].getValue())}));
                // The counter is advanced inside the separator test, so the test sees the next
                // index. For three entries this gives e1;e2;e3 with no trailing semicolon.
                sb.append(++i < properties.length ? ";" : "");
            }

            result.add(sb.toString());
            if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
                mod.invoke("debug", new Object[]{"listcontroller searchingforalistfound ", instance.getType(), " ", sb.toString()});
        }
        return (String[]) result.toArray(new String[0]);
    }


    /**
     * Works like findListElement, but each hit holds the full argument text and only the element's
     * value, so "a-b-3" gives "a-b-3," followed by the value.
     */
    public static final String[] findListElementValue(ComponentInstanceIf instance, String cmd, Module mod) {
        String args = getCmdArgs(cmd);
        if (null == args) return new String[0];

        List result = new ArrayList();

        // Each dash from the right splits the text into a list name and an index or key. Every
        // split that resolves to an element adds one result, so one argument can yield several.
        int dashIndex = args.lastIndexOf("-");
        while (dashIndex > 0) {
            try {


                String listname = args.substring(0, dashIndex);
                String indexname = args.substring(dashIndex + 1);

                PropertiesLinkedMap.Property[] properties = instance.getPropertyList(listname).toPropertyArray();
                if (0 != properties.length) {

                    int i = 0;
                    try {
                        i = Integer.parseInt(indexname) - 1;
                    } catch (NumberFormatException e) {
                        i = instance.getPropertyList(listname).getKeyIndex(indexname);
                    }


                    // An IndexOutOfBoundsException from getProperty is ignored for this split, and
                    // the next split is tried.
                    try {
                        PropertiesLinkedMap.Property p = instance.getPropertyList(listname).getProperty(i);
                        StringBuffer sb = new StringBuffer();
                        sb.append(SNAPIUtility.DuetCSVValue(args));
                        sb.append(',');
                        sb.append(SNAPIUtility.DuetCSVValue(p.getValue()));

                        result.add(sb.toString());
                        if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
                            mod.invoke("debug", new Object[]{"listcontroller searchingforalistelementvaluefound ", instance.getType(), " ", sb.toString()});
                    } catch (IndexOutOfBoundsException e) {
                    }

                }
            } catch (IndexOutOfBoundsException e) {
            }
            dashIndex = args.lastIndexOf("-", dashIndex - 1);
        }
        return (String[]) result.toArray(new String[0]);

    }

    /**
     * Returns the list name, the position, the key and the value for each dash split that names an
     * element. The position is the resolved index plus 1, so an element found by key still reports
     * its place counting from 1.
     */
    public static final String[] findListElement(ComponentInstanceIf instance, String cmd, Module mod) {
        String args = getCmdArgs(cmd);
        if (null == args) return new String[0];

        List result = new ArrayList();

        int dashIndex = args.lastIndexOf("-");
        while (dashIndex > 0) {
            try {


                String listname = args.substring(0, dashIndex);
                String indexname = args.substring(dashIndex + 1);

                PropertiesLinkedMap.Property[] properties = instance.getPropertyList(listname).toPropertyArray();
                // Lists with no entries are skipped before the index text is parsed.
                if (0 != properties.length) {

                    int i = 0;
                    try {
                        i = Integer.parseInt(indexname) - 1;
                    } catch (NumberFormatException e) {
                        i = instance.getPropertyList(listname).getKeyIndex(indexname);
                    }


                    try {
                        PropertiesLinkedMap.Property p = instance.getPropertyList(listname).getProperty(i);
                        StringBuffer sb = new StringBuffer();
                        sb.append(SNAPIUtility.DuetCSVValue(listname));
                        sb.append(',');
                        sb.append(i + 1);
                        sb.append(',');
                        sb.append(SNAPIUtility.DuetCSVValue(p.getKey()));
                        sb.append(',');
                        sb.append(SNAPIUtility.DuetCSVValue(p.getValue()));

                        result.add(sb.toString());
                        if (Boolean.TRUE == mod.invoke("debug", Logs.Log.CANLOG))
                            mod.invoke("debug", new Object[]{"listcontroller searchingforalistelementfound ", instance.getType(), " ", sb.toString()});
                    } catch (IndexOutOfBoundsException e) {
                    }

                }
            } catch (IndexOutOfBoundsException e) {
            }
            dashIndex = args.lastIndexOf("-", dashIndex - 1);
        }
        return (String[]) result.toArray(new String[0]);

    }


    /**
     * Sends each string as its own PROPERTY- message, so "name,value" goes out as
     * "PROPERTY-name,value".
     */
    private static final void reportProperties(String[] properties, Module mod, int index) {
        for (int i = 0; i < properties.length; i++) {
            SNAPIRouter.MasterSendCommand(mod, index, new StringBuffer().append("PROPERTY").append('-').append(properties[i]).toString());
        }
    }

    /**
     * Splits only the first string at its first comma into a list name and entries, then sends one
     * LIST- message per semicolon-separated entry. For example, "L,e1;e2" sends "LIST-L,e1" and
     * then "LIST-L,e2".
     */
    private static final void reportList(String[] properties, Module mod, int index) {
        if (0 == properties.length) return;
        String list = properties[0].substring(0, properties[0].indexOf(','));
        Matcher m = (new Pattern("([^;]+);?")).matcher(properties[0].substring(properties[0].indexOf(',') + 1));
        while (m.find()) {
            // A comma separates the list name from the entry.
            SNAPIRouter.MasterSendCommand(mod, index, new StringBuffer().append("LIST").append('-').append(list).append(',').append(m.group(1)).toString());
        }

    }


    /**
     * Answers a property query in three steps in order: a plain property, a whole list, then
     * element values, all as PROPERTY- messages. Any step may send nothing.
     */
    public static final void getProperty(ComponentInstanceIf instance, String cmd, Module mod, int index) {
        ListController.reportProperties(findProperty(instance, cmd, mod), mod, index);
        ListController.reportProperties(findList(instance, cmd, mod), mod, index);
        ListController.reportProperties(findListElementValue(instance, cmd, mod), mod, index);
    }



    /**
     * Forwards each command to getList with the component, module and index it was built with. The
     * handler classes below follow the same pattern for their own methods.
     */
    public static class GetListFactory extends CmdHandler{
        private final Module mod;
        private final int index;
        private final ComponentInstanceIf instance;
        public GetListFactory(ComponentInstanceIf instance, Module mod, int index) {
            super();
            this.instance = instance;
            this.mod = mod;
            this.index = index;
        }

        public void cmd(String cmd) {
            ListController.getList(instance, cmd, mod, index);
        }

    }

    /**
     * Forwards each command to getListSize.
     */
    public static class GetListSizeFactory extends CmdHandler{
        private final Module mod;
        private final int index;
        private final ComponentInstanceIf instance;
        public GetListSizeFactory(ComponentInstanceIf instance, Module mod, int index) {
            super();
            this.instance = instance;
            this.mod = mod;
            this.index = index;
        }

        public void cmd(String cmd) {
            ListController.getListSize(instance, cmd, mod, index);
        }

    }

    /**
     * Forwards each command to getListSelect.
     */
    public static class GetListSelectFactory extends CmdHandler{
        private final Module mod;
        private final int index;
        private final ComponentInstanceIf instance;
        public GetListSelectFactory(ComponentInstanceIf instance, Module mod, int index) {
            super();
            this.instance = instance;
            this.mod = mod;
            this.index = index;
        }

        public void cmd(String cmd) {
            ListController.getListSelect(instance, cmd, mod, index);
        }

    }

    /**
     * Forwards each command to listSelect. The module and index are passed through, but listSelect
     * sends nothing with them.
     */
    public static class ListSelectFactory extends CmdHandler{
        private final Module mod;
        private final int index;
        private final ComponentInstanceIf instance;
        public ListSelectFactory(ComponentInstanceIf instance, Module mod, int index) {
            super();
            this.instance = instance;
            this.mod = mod;
            this.index = index;
        }

        public void cmd(String cmd) {
            ListController.listSelect(instance, cmd, mod, index);
        }

    }

    /**
     * Keeps only the component, since listNext sends no reply.
     */
    public static class ListNextFactory extends CmdHandler{

        private final ComponentInstanceIf instance;
        public ListNextFactory(ComponentInstanceIf instance) {
            super();
            this.instance = instance;
        }

        public void cmd(String cmd) {
            ListController.listNext(instance, cmd);
        }

    }

    /**
     * Keeps only the component, since listPrev sends no reply.
     */
    public static class ListPrevFactory extends CmdHandler{

        private final ComponentInstanceIf instance;
        public ListPrevFactory(ComponentInstanceIf instance) {
            super();
            this.instance = instance;
        }

        public void cmd(String cmd) {
            ListController.listPrev(instance, cmd);
        }

    }

    /**
     * Keeps only the component, since listSet only stores the parsed list.
     */
    public static class ListSetFactory extends CmdHandler{

        private final ComponentInstanceIf instance;
        public ListSetFactory(ComponentInstanceIf instance) {
            super();
            this.instance = instance;
        }

        public void cmd(String cmd) {
            ListController.listSet(instance, cmd);
        }

    }



    /**
     * Forwards each command to getProperty, whose replies go out with the stored module and index.
     */
    public static class GetPropertyFactory extends CmdHandler{
        private final Module mod;
        private final int index;
        private final ComponentInstanceIf instance;
        public GetPropertyFactory(ComponentInstanceIf instance, Module mod, int index) {
            super();
            this.instance = instance;
            this.mod = mod;
            this.index = index;
        }

        public void cmd(String cmd) {
            ListController.getProperty(instance, cmd, mod, index);
        }

    }

}
