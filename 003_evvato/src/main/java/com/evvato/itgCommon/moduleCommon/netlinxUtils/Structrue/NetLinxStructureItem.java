/*
 * Immutable pair of an element name and its value text, both stored as given;
 * ParseNetLinxStructure builds one of these per parsed element.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.Structrue;

public class NetLinxStructureItem {
    private final String _elementName;
    private final String _elementValue;

    public NetLinxStructureItem(String elementName, String elementValue) {
        _elementName  = elementName;
        _elementValue = elementValue;
    }

    public String getElementName() {
        return _elementName;
    }

    public String getElementValue() {
        return _elementValue;
    }
}
