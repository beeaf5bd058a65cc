/*
 * Holds a named, ordered array of key/value Property entries with at most one selected index.
 * Entries can be found by index, by key through a key-to-index map, or by value through a circular
 * search. Every change of selection, and every edit to the selected entry, goes through
 * setChanged, which records the index and then notifies property, key and value observers, each
 * optionally through its own transformation. Three registries of named transformations let callers
 * transform the inputs and outputs of most accessors, with unknown names falling back to identity.
 * Interface objects passed to the constructor or to assign replace the iterator, validators,
 * attributes, map and string form.
 */
package com.evvato.duet.componentsdk.datatype;

import com.evvato.duet.componentsdk.interfaces.Interfaces;
import com.evvato.duet.componentsdk.interfaces.PropertyProperty;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.utilities.CopyOnWriteSet;

import java.lang.reflect.Array;
import java.util.HashMap;

/**
 * Instances compare, test equal and hash by name alone, so two maps with the same name but
 * different entries are equal and sort together.
 */
public class PropertiesLinkedMap implements Comparable
{
  /**
   * Maps each entry's key to its Integer index in _elements. It is rebuilt by setList, patched by
   * setProperty, and used by every key-based lookup.
   */
  private final java.util.Map _entryIndexByKey;
  private final String _name;
  /**
   * Never null after construction, since setList substitutes an empty array for a null list.
   */
  private Property [] _elements;  

  /**
   * The cast means any argument that is not a PropertiesLinkedMap raises ClassCastException
   * instead of returning a result.
   */
  public int compareTo(Object that)
    {
      PropertiesLinkedMap p;
      p = (PropertiesLinkedMap) that;
      return _name.compareTo(p._name);
    }

  public boolean equals(Object that)
    {
      if (this == that) return true;
      if ( !(that instanceof PropertiesLinkedMap)) return false;
      // Cast to the appropriate type
      PropertiesLinkedMap p;
      p = (PropertiesLinkedMap) that;
      // Test for field equality
      return                        _name.equals                        ( p._name );
    }

  /**
   * Uses the usual 17/31 scheme over the name only, matching equals: a map named n hashes to 527 +
   * n.hashCode().
   */
  public int hashCode()
    {
      int result;
      result = 17;
      result = 31 * result + _name.hashCode();
      return result;
    }

  /**
   * Each shorter constructor delegates to the full one, with -1 meaning no initial selection and
   * null meaning no pluggable interfaces.
   */
  public PropertiesLinkedMap(String name) { this(name,null,-1,null);}
  public PropertiesLinkedMap(String name, Interface [] interfaces) { this(name,null,-1,interfaces); }
  public PropertiesLinkedMap(String name, Property [] elements) { this(name,elements,-1,null); }
  public PropertiesLinkedMap(String name, Property [] elements, Interface [] interfaces) { this(name,elements,-1,interfaces); }
  public PropertiesLinkedMap(String name, Property [] elements, int selected) { this(name,elements,selected,null); }

  public PropertiesLinkedMap(String name, Property [] elements, int selected, Interface [] interfaces) 
    {
      // assign runs before the defaults below, so a Map or StringRepresentation passed in is kept
      // and the defaults fill only what is still null. The anonymous defaults read _name and
      // _elements when they are called, so assigning _name after assign still works.
      assign(interfaces);
      _name                   = name;
      _entryIndexByKey        = new HashMap();
      if(map == null) map = new PropertiesLinkedMap.Map() { public Object key() { return _name; } };
      if(stringrepresentation == null) stringrepresentation =  new PropertiesLinkedMap.StringRepresentation() 
        {
          public String toString()
            {
              StringBuffer sb = new StringBuffer();
              // For a map named "n" with entries a=1 and b=2, this yields "n,[a=1,b=2]".
              deepString(_elements,sb);
              return new StringBuffer().append(_name).append(",").append(sb.toString()).toString();
            }
        };
      // setList range-checks the selected index and builds the key index. The observer sets are
      // still null here, so its notifications reach nobody.
      setList(elements,selected);
    }

  /**
   * Placeholders handed out by the default attributes when nothing is selected or a lookup misses.
   * An Attributes object passed to assign can replace them for one instance.
   */
  public final static Property unselectedProperty = new Property("","");
  public final static String unselectedKey = "";
  public final static String unselectedValue = "";
  public final static int unselectedIndex = -1;

  /**
   * Shared default for the public attributes field; it forwards to the static placeholders above.
   */
  private final static Attributes defaultAttributes = new Attributes()
  {
    public Property unselectedProperty() { return PropertiesLinkedMap.unselectedProperty; }
    public String unselectedKey() { return PropertiesLinkedMap.unselectedKey; }
    public String unselectedValue() { return PropertiesLinkedMap.unselectedValue; }
    public int unselectedIndex() { return PropertiesLinkedMap.unselectedIndex; }
  };

  /**
   * Marker for everything assign accepts; each object is routed by the sub-interface it
   * implements.
   */
  public static interface Interface {}

  /**
   * Cycles through the list: with size 3, next(2) is 0 and prev(0) is 2. Every circular search in
   * this class uses it directly, whatever iterator is assigned.
   */
  public final static Iterator wrapIterator = new Iterator()
  {
    public int next(int index, int size) { ++index; return index % size; }
    public int prev(int index, int size) { return (index == 0)? size-1 : index-1; }
  };

  /**
   * Stops at both ends: with size 3, next(2) stays 2 and prev(0) stays 0. listNext and listPrev
   * then see no change and notify nobody.
   */
  public final static Iterator pegIterator = new Iterator()
  {
    public int next(int index, int size) { return (size - index == 1)? index : index+1 ; }
    public int prev(int index, int size) { return (index == 0)? index : index-1; }
  };

  /**
   * A validator may rewrite its input or reject it by throwing IllegalArgumentException; the
   * select and set methods turn a rejection into a false result.
   */
  public static interface ValueValidator extends Interface { public String filter(String value) throws IllegalArgumentException; }
  public static interface PropertyValidator extends Interface { public Property filter(Property entry) throws IllegalArgumentException; }

  public static interface Map extends Interface { public Object key(); }
  public static interface Attributes extends Interface
  {
    public Property unselectedProperty(); 
    public String unselectedKey(); 
    public String unselectedValue(); 
    public int unselectedIndex();
  }

  public static interface StringRepresentation extends Interface { public String toString(); }
  public static interface Iterator extends Interface
  {
    public int prev(int index, int listSize);
    public int next(int index, int listSize);
  }

  public static interface PropertyObserver {public void update(String name, PropertiesLinkedMap.Property property); };

  /**
   * This is the only path that changes the selection. It stores the index first, so observers that
   * call getSelectedProperty see the new entry, then notifies property, key and value observers in
   * that order. An index of -1 makes observers receive values taken from
   * attributes.unselectedProperty().
   */
  private void setChanged(int i)
  {
    _idx = i;            
    notifyPropertyObservers();
    notifyKeyObservers();
    notifyValueObservers();
  }

  /**
   * Named PropertyProperty transformations, created on the first registration and resolved by name
   * at call time.
   */
  private java.util.Map propertyTransformationRegistry;

  /**
   * Removing a name does not affect observers already bound to its transformation, because they
   * hold the object itself.
   */
  public void removePropertyTransformation(String name)
    {
      if(propertyTransformationRegistry == null) return;
      propertyTransformationRegistry.remove(name);
    }

  public void addPropertyTransformation(String name, PropertyProperty transformation)
    {
      if(propertyTransformationRegistry == null) propertyTransformationRegistry = new HashMap();
      propertyTransformationRegistry.put(name,transformation);
    }

  // Unknown names fall back to the identity transformation
  private PropertyProperty getPropertyTransformation(String name)
    {
      // When nothing is registered under the name, a fresh identity instance is built on each
      // call.
      if(propertyTransformationRegistry == null) return new PropertyProperty() { public Property invoke(Property property) { return property; } };
      PropertyProperty ret = (PropertyProperty) propertyTransformationRegistry.get(name);
      if(ret == null) return new PropertyProperty() { public Property invoke(Property property) { return property; } };
      return ret;
    }

  // PropertyObserver

  private CopyOnWriteSet propertyObservers;
  /**
   * Per-observer transformations. An observer missing from this map, or every observer while the
   * map is null, receives the selected property untransformed.
   */
  private java.util.Map propertyTransformationsByObservers;

  public void addPropertyObserver(PropertyObserver observer)
    {
      if(propertyObservers == null) propertyObservers = new CopyOnWriteSet();
      propertyObservers.add(observer);
    }

  /**
   * Also drops the observer's transformation, so re-adding it later without one yields
   * untransformed updates.
   */
  public void deletePropertyObserver(PropertyObserver observer)
    {
      if(propertyObservers == null) return;
      propertyObservers.remove(observer);
      if(propertyTransformationsByObservers != null) propertyTransformationsByObservers.remove(observer);
    }

  /**
   * Each observer receives this map's name and the selected property, re-read for every observer.
   * An observer with a transformation sees the transformed result, while the others see the stored
   * entry.
   */
  private void notifyPropertyObservers()
    {
      if(propertyObservers == null) return;
      java.util.Iterator i = propertyObservers.iterator();
      PropertiesLinkedMap.PropertyObserver observer;
      PropertyProperty tmp;
      while(i.hasNext())
        {
          observer = (PropertiesLinkedMap.PropertyObserver) i.next();
          if(propertyTransformationsByObservers == null) observer.update(_name,getSelectedProperty());
          else
            {
              tmp = (PropertyProperty) propertyTransformationsByObservers.get(observer);
              observer.update(_name, (tmp == null)? getSelectedProperty() : tmp.invoke(getSelectedProperty() ) );
            }
        }
    }

  /**
   * The put replaces any transformation previously stored for the same observer.
   */
  public void addPropertyObserver(PropertyObserver observer, PropertyProperty transformation)
    {
      if(propertyObservers == null) propertyObservers = new CopyOnWriteSet();
      if(propertyTransformationsByObservers == null) propertyTransformationsByObservers = new HashMap();
      propertyObservers.add(observer);
      propertyTransformationsByObservers.put(observer,transformation);
    }

  public void addPropertyObserver(PropertyObserver observer, String transformationName)
    {
      if(propertyObservers == null) propertyObservers = new CopyOnWriteSet();
      if(propertyTransformationsByObservers == null) propertyTransformationsByObservers = new HashMap();
      propertyObservers.add(observer);
      // The name is resolved now, and an unknown name gives identity, so the observer is bound to
      // that object. Later registrations under the same name do not reach it.
      PropertyProperty tmp = getPropertyTransformation(transformationName);
      if(tmp == null) return;
      propertyTransformationsByObservers.put(observer,tmp);
    }

  /**
   * Named StringString transformations for keys; lookups fall back to the shared identity function
   * from Interfaces.
   */
  private java.util.Map keyTransformationRegistry;

  public void removeKeyTransformation(String name)
    {
      if(keyTransformationRegistry == null) return;
      keyTransformationRegistry.remove(name);
    }

  public void addKeyTransformation(String name, StringString transformation)
    {
      if(keyTransformationRegistry == null) keyTransformationRegistry = new HashMap();
      keyTransformationRegistry.put(name,transformation);
    }

  private StringString getKeyTransformation(String name)
    {
      if(keyTransformationRegistry == null) return Interfaces.stringstringIdentityFunction;
      StringString ret = (StringString) keyTransformationRegistry.get(name);
      if(ret == null) return Interfaces.stringstringIdentityFunction; 
      return ret;
    }

  public static interface KeyObserver {public void update(String name, String key); };

  private CopyOnWriteSet keyObservers;
  private java.util.Map keyTransformationsByObservers;

  public void addKeyObserver(KeyObserver observer)
    {
      if(keyObservers == null) keyObservers = new CopyOnWriteSet();
      keyObservers.add(observer);
    }

  public void deleteKeyObserver(KeyObserver observer)
    {
      if(keyObservers == null) return;
      keyObservers.remove(observer);
      if(keyTransformationsByObservers != null) keyTransformationsByObservers.remove(observer);
    }

  /**
   * Works like notifyPropertyObservers but passes the selected key, which is the key of
   * attributes.unselectedProperty() while nothing is selected.
   */
  private void notifyKeyObservers()
    {
      if(keyObservers == null) return;
      java.util.Iterator i = keyObservers.iterator();
      PropertiesLinkedMap.KeyObserver observer;
      StringString tmp;
      while(i.hasNext())
        {
          observer = (PropertiesLinkedMap.KeyObserver) i.next();
          if(keyTransformationsByObservers == null) observer.update(_name,getSelectedProperty().getKey());
          else
            {
              tmp = (StringString) keyTransformationsByObservers.get(observer);
              observer.update(_name, (tmp == null)? getSelectedProperty().getKey() : tmp.invoke(getSelectedProperty().getKey() ) );
            }
        }
    }

  public void addKeyObserver(KeyObserver observer, StringString transformation)
    {
      if(keyObservers == null) keyObservers = new CopyOnWriteSet();
      if(keyTransformationsByObservers == null) keyTransformationsByObservers = new HashMap();
      keyObservers.add(observer);
      keyTransformationsByObservers.put(observer,transformation);
    }

  public void addKeyObserver(KeyObserver observer, String transformationName)
    {
      if(keyObservers == null) keyObservers = new CopyOnWriteSet();
      if(keyTransformationsByObservers == null) keyTransformationsByObservers = new HashMap();
      keyObservers.add(observer);
      // Binds the observer the same way as the named property variant, with an unknown name
      // binding the identity function.
      StringString tmp = getKeyTransformation(transformationName);
      if(tmp == null) return;
      keyTransformationsByObservers.put(observer,tmp);
    }

  /**
   * Named StringString transformations for values, resolved like the key registry.
   */
  private java.util.Map valueTransformationRegistry;

  public void removeValueTransformation(String name)
    {
      if(valueTransformationRegistry == null) return;
      valueTransformationRegistry.remove(name);
    }

  public void addValueTransformation(String name, StringString transformation)
    {
      if(valueTransformationRegistry == null) valueTransformationRegistry = new HashMap();
      valueTransformationRegistry.put(name,transformation);
    }

  private StringString getValueTransformation(String name) 
    {
      if(valueTransformationRegistry == null) return Interfaces.stringstringIdentityFunction;
      StringString ret = (StringString) valueTransformationRegistry.get(name);
      if(ret == null) return Interfaces.stringstringIdentityFunction; 
      return ret;
    }

  public static interface ValueObserver {public void update(String name, String value); };

  private CopyOnWriteSet valueObservers;
  private java.util.Map valueTransformationsByObservers;

  public void addValueObserver(ValueObserver observer)
    {
      if(valueObservers == null) valueObservers = new CopyOnWriteSet();
      valueObservers.add(observer);
    }

  public void deleteValueObserver(ValueObserver observer)
    {
      if(valueObservers == null) return;
      valueObservers.remove(observer);
      if(valueTransformationsByObservers != null) valueTransformationsByObservers.remove(observer);
    }

  /**
   * Passes the selected entry's value, or the value of attributes.unselectedProperty() while _idx
   * is -1.
   */
  private void notifyValueObservers()
    {
      if(valueObservers == null) return;
      java.util.Iterator i = valueObservers.iterator();
      PropertiesLinkedMap.ValueObserver observer;
      StringString tmp;
      while(i.hasNext())
        {
          observer = (PropertiesLinkedMap.ValueObserver) i.next();
          if(valueTransformationsByObservers == null) observer.update(_name,getSelectedProperty().getValue());
          else
            {
              tmp = (StringString) valueTransformationsByObservers.get(observer);
              observer.update(_name, (tmp == null)? getSelectedProperty().getValue() : tmp.invoke(getSelectedProperty().getValue() ) );
            }
        }
    }

  public void addValueObserver(ValueObserver observer, StringString transformation)
    {
      if(valueObservers == null) valueObservers = new CopyOnWriteSet();
      if(valueTransformationsByObservers == null) valueTransformationsByObservers = new HashMap();
      valueObservers.add(observer);
      valueTransformationsByObservers.put(observer,transformation);
    }

  public void addValueObserver(ValueObserver observer, String transformationName)
    {
      if(valueObservers == null) valueObservers = new CopyOnWriteSet();
      if(valueTransformationsByObservers == null) valueTransformationsByObservers = new HashMap();
      valueObservers.add(observer);
      StringString tmp = getValueTransformation(transformationName);
      if(tmp == null) return;
      valueTransformationsByObservers.put(observer,tmp);
    }

  // The instance users of this class can override these
  // (one representation PER instance)

  private Iterator iterator = defaultIterator;
  /**
   * Stays null only if the constructor's default is skipped; toString falls back to
   * Object.toString while it is null.
   */
  private StringRepresentation stringrepresentation;

  /**
   * A null validator lets input pass unchanged. entryValidator guards whole-Property selection and
   * replacement, and valueValidator guards value selection, lookup and editing.
   */
  private PropertyValidator entryValidator;
  private ValueValidator valueValidator;

  /**
   * Public, so callers can swap placeholders directly. getSelectedIndex, getValue(key),
   * getKey(value) and the selected and initial getters return its values on a miss.
   */
  public Attributes attributes = defaultAttributes;
  /**
   * Defaulted in the constructor to an object whose key() returns this map's name.
   */
  public Map map;

  /**
   * Default for the per-instance iterator that listNext and listPrev use.
   */
  private final static Iterator defaultIterator = wrapIterator;

  /**
   * An entry with a fixed key and a mutable value. Entries are held by reference, so calling
   * setValue on one returned by getProperty changes this map without notifying observers.
   */
  public static class Property
  { 
    private final String key;
    private String value;
    public Property(String key, String value) {this.key = key; this.value = value; }
    public String getKey() { return key; }
    public String getValue() { return value; }
    /**
     * Returns the previous value.
     */
    public String setValue(String o) { String temp = value; value = o; return temp; }
    public String toString() { return new StringBuffer().append(key).append("=").append(value).toString(); }
    /**
     * Compares both key and value, with null handled on each side. selectProperty relies on this,
     * so a search Property must match the value as well as the key.
     */
    public boolean equals(Object o)                                                                                                        
      {                                                                                                                                    
        if(this == o) return true;                                                                                                         
        if( !(o instanceof Property)) return false;                                                                        
        Property that = (Property) o;                                                                                      
        return (key == null ? that.key == null : key.equals(that.key))                      
          && (value == null ? that.value == null : value.equals(that.value));
      }
    /**
     * Combines the key and value hashes by XOR, so the hash changes whenever setValue changes the
     * value.
     */
    public int hashCode()                                                                                                                  
      {
        int result = 0;
        result = (key == null ? 0 : key.hashCode())
          ^  (value == null ? 0 : value.hashCode());
        return result;
      }
    public static final Property empty = new Property("","");
  }

  /**
   * Later array elements override earlier ones of the same kind. An object implementing several
   * sub-interfaces is taken only by the first test it passes, in the order iterator, map, string
   * form, property validator, value validator, attributes. Objects that match none are ignored.
   */
  public void assign(Interface [] interfaces)
    {
      if(interfaces == null) return;
      for(int i = 0; i < interfaces.length; ++i)
        {
          if(interfaces[i] instanceof Iterator) iterator = (Iterator) interfaces[i];
          else if(interfaces[i] instanceof Map) map = (Map) interfaces[i];
          else if(interfaces[i] instanceof StringRepresentation) stringrepresentation = (StringRepresentation) interfaces[i];
          else if(interfaces[i] instanceof PropertiesLinkedMap.PropertyValidator) entryValidator = (PropertiesLinkedMap.PropertyValidator) interfaces[i];
          else if(interfaces[i] instanceof PropertiesLinkedMap.ValueValidator) valueValidator = (PropertiesLinkedMap.ValueValidator) interfaces[i];
          else if(interfaces[i] instanceof Attributes) attributes = (Attributes) interfaces[i];
        }
    }

  // Utilities
  public String toString()
    {
      if(stringrepresentation != null) return stringrepresentation.toString();
      return super.toString();
    }

  /**
   * Recurses into nested arrays through reflection, so primitive arrays work as well; non-array
   * objects contribute their toString. For [[a=1],[b=2]] it appends "[[a=1],[b=2]]".
   */
  public static void deepString(Object o, StringBuffer sb)
    {
      if(o.getClass().isArray())
        {
          sb.append('[');
          int len = Array.getLength(o);
          for(int i = 0; i < len; ++i)
            {
              deepString(Array.get(o, i),sb);
              if(i+1 < len) sb.append(',');
            }
          sb.append(']');
        }
      else sb.append(o.toString());
    }
  
  /**
   * Allocates a new array at every nesting level with the same component type, but returns
   * non-array leaves as the same objects. Property entries therefore end up shared between the
   * copy and the source.
   */
  public static Object deepCopy(Object o)                                                                     
    {         
      if(o.getClass().isArray())                                                                                                                 
        {
          int len = Array.getLength(o);                                                                                                             
          Class componentType = o.getClass().getComponentType();                                                                                    
          Object newArray = Array.newInstance(componentType,len);                                                                                   
          for(int i = 0; i < len; ++i) 
            {
              Object element = deepCopy(Array.get(o, i));                                                                                           
              Array.set(newArray, i, element);                                                                                                      
            }
          return newArray;                                                                                                                        
        }
      else return o;                                                                                                                             
    }                                                                                                                                           


  // Index of the selected element, -1 when nothing is selected
  private int _idx = -1;  

  /**
   * Does nothing while unselected; otherwise it moves by the assigned iterator and notifies only
   * if the index changed. With the default wrap iterator and 3 entries, index 2 moves to 0.
   */
  public void listNext() { if(_idx == -1) return; int previous = _idx;  int newidx = iterator.next(_idx,_elements.length); if(previous != newidx) setChanged(newidx); }
  public void listPrev() { if(_idx == -1) return; int previous = _idx;  int newidx = iterator.prev(_idx,_elements.length); if(previous != newidx) setChanged(newidx); }
  public int listSize() { return _elements.length; }
  /**
   * Returns the internal array itself, so writing into it changes this map without updating the
   * key index or notifying observers.
   */
  public Property [] toPropertyArray() { return _elements; }
  /**
   * Builds a new array of transformed entries; an identity transformation still puts the same
   * Property objects into it.
   */
  public Property [] toPropertyArray(PropertyProperty transformation) { Property [] copy = new Property[_elements.length]; for(int i = 0; i < copy.length; ++i) copy[i] = transformation.invoke(_elements[i]); return copy; }
  /**
   * Resolves the name once before the loop; an unknown name copies the entries unchanged.
   */
  public Property [] toPropertyArray(String transformationName) { Property [] copy = new Property[_elements.length]; PropertyProperty m = getPropertyTransformation(transformationName); for(int i = 0; i < copy.length; ++i) copy[i] = m.invoke(_elements[i]); return copy; }

  /**
   * Matches on whole-Property equality after filtering through entryValidator. A rejected filter
   * returns false without searching.
   */
  public boolean selectProperty(final Property v)
    {
      Property searchObject;

      try { searchObject = (entryValidator == null)? v : entryValidator.filter(v); }
      catch(IllegalArgumentException iae) { return false; }
      
      // The search starts at the initial index, else the selected one, else 0, and walks the list
      // circularly, so the first match after that point wins. For example, with 4 elements and
      // begin 2, end is 1 and the order is 2, 3, 0, then 1. An empty list has nothing to select.
      if(_elements.length == 0) return false;
      int begin = (_initial != -1)? _initial :  (_idx != -1)? _idx : 0;
      int end = wrapIterator.prev(begin, _elements.length);

      for(int i = begin;  i != end;  i = wrapIterator.next(i, _elements.length))
        {
          if(_elements[i].equals(searchObject))
            {
              // Finding the entry that is already selected counts as no change: the method returns
              // false and notifies nobody.
              if(i == _idx) return false;
              setChanged(i); 
              return true;
            }
        }
      // The loop stops before end, so the last position in the circular order is checked here.
      // With one entry, begin and end are both 0 and only this check runs.
      if(_elements[end].equals(searchObject))
        {
          if(end == _idx) return false;
          setChanged(end); 
          return true;
        }

      return false;
    }

  /**
   * With no initial index this unselects any current selection and notifies; with an initial index
   * it reselects that index. setList calls it when the kept index does not qualify for a
   * notification.
   */
  public void selectInitial() { if(_idx != _initial) setChanged(_initial); }

  /**
   * An out-of-range or already selected index returns false with no notification.
   */
  public boolean select(final int index) 
  {
    if(index < 0) return false;
    if(index >= _elements.length) return false;
    if(_idx == index) return false;
    setChanged(index); return true;
  }

  public boolean selectProperty(final Property p,PropertyProperty transformation) { return selectProperty(transformation.invoke(p)); }
  public boolean selectProperty(final Property p, String transformationName) { return selectProperty(getPropertyTransformation(transformationName).invoke(p)); }

  public boolean unselect() { if(_idx == -1) return false; setChanged(-1); return true; }
  public boolean isSelected() { return _idx != -1; }

  /**
   * The key index moves from the old key to the new one at the same position: replacing a=1 at
   * index 0 with c=3 drops "a" and maps "c" to 0. Observers hear of it only when the index is
   * selected.
   */
  public boolean setProperty(final int index, final Property v)
    {
      if(index < 0) return false;
      if(index >= _elements.length) return false;
      Property replacementObject;

      try { replacementObject = (entryValidator == null)? v : entryValidator.filter(v); }
      catch(IllegalArgumentException iae) { return false; }
      
      // An equal replacement returns false and leaves both the list and the key index untouched.
      if(_elements[index].equals(replacementObject)) return false;

      _entryIndexByKey.remove(_elements[index].getKey());
      _entryIndexByKey.put(replacementObject.getKey(),new Integer(index));

      _elements[index] = replacementObject;
      if(_idx == index) setChanged(index);
      return true;
    }

  /**
   * With nothing selected this passes -1, which setProperty rejects, returning false.
   */
  public boolean setSelectedProperty(final Property v) { return setProperty(_idx, v); }

  public boolean setProperty(final int index, final Property v, PropertyProperty transformation) { return setProperty(index, transformation.invoke(v)); }
  public boolean setProperty(final int index, final Property v, String transformationName) { return setProperty(index, getPropertyTransformation(transformationName).invoke(v)); }
  public boolean setSelectedProperty(final Property v,PropertyProperty transformation) { return setSelectedProperty(transformation.invoke(v)); }
  public boolean setSelectedProperty(final Property v,String transformationName) { return setSelectedProperty(getPropertyTransformation(transformationName).invoke(v)); }

  public boolean setProperty(final String key,final Property v, String transformationName) { return setProperty(key, getPropertyTransformation(transformationName).invoke(v)); }
  public boolean setProperty(final String key,final Property v,PropertyProperty transformation) { return setProperty(key, transformation.invoke(v)); }
  /**
   * Resolves the key to its stored index, then replaces the whole entry there, so the new Property
   * may carry a different key.
   */
  public boolean setProperty(final String key,final Property v)
    {
      Integer i = (Integer) _entryIndexByKey.get(key); 
      if(i == null) return false;
      return setProperty(i.intValue(), v);
    }

  public void setList(final Property [] newlist) { setList(newlist,-1); }
  public void setList(final Property [] newlist, final int selectedIndex)
    { 
      // Captured before _elements is replaced, so that the entry now at the same index can be
      // compared with it.
      Property previous = (_idx == -1)? null : _elements[_idx];
      _elements = (newlist == null)? new Property[0] : newlist;
      // An out-of-range selectedIndex becomes -1, and selectInitial then unselects, notifying
      // observers if something was selected. Observers notified here run before the key index
      // below is rebuilt. A kept index notifies them too when the new list holds another property.
      _initial = (selectedIndex < 0)? -1 :  (selectedIndex >= _elements.length)? -1 : selectedIndex;
      if(_idx != -1 && _idx == _initial && !_elements[_idx].equals(previous)) setChanged(_idx); else selectInitial();
      // Later duplicates overwrite earlier ones, so keys a, b, a make "a" map to index 2.
      _entryIndexByKey.clear();
      for(int i = 0; i < _elements.length; ++i)
        _entryIndexByKey.put(_elements[i].getKey(),new Integer(i)); 
    }

  public String getName() { return _name; }
  /**
   * An index of -1 makes the array access throw ArrayIndexOutOfBoundsException, a subclass of the
   * caught type, so the unselected placeholder is returned.
   */
  public Property getSelectedProperty() 
    { 
      try { return (_elements[_idx]); }
      catch(IndexOutOfBoundsException iobe) { return attributes.unselectedProperty(); }
    }
  public Property getInitialProperty() 
    { 
      try { return (_elements[_initial]); }
      catch(IndexOutOfBoundsException iobe) { return attributes.unselectedProperty(); }
    }
  /**
   * Has no range check of its own: an out-of-range index throws ArrayIndexOutOfBoundsException.
   */
  public Property getProperty(final int index) throws IndexOutOfBoundsException { return _elements[index]; }
  /**
   * Returns the attribute's unselected index, not -1, when nothing is selected, so callers should
   * compare against that value.
   */
  public int getSelectedIndex() { if(_idx == -1) return attributes.unselectedIndex(); return _idx; }

  public Property getSelectedProperty(PropertyProperty transformation) { return transformation.invoke(getSelectedProperty()); }
  public Property getSelectedProperty(String transformationName) { return getPropertyTransformation(transformationName).invoke(getSelectedProperty()); }
  public Property getInitialProperty(PropertyProperty transformation) { return transformation.invoke(getInitialProperty()); }
  public Property getInitialProperty(String transformationName) { return getPropertyTransformation(transformationName).invoke(getInitialProperty()); }
  public Property getProperty(final int index,PropertyProperty transformation) throws IndexOutOfBoundsException { return transformation.invoke(_elements[index]); }
  public Property getProperty(final int index, String transformationName) throws IndexOutOfBoundsException { return (getPropertyTransformation(transformationName).invoke(_elements[index])); }
  /**
   * A key missing from the key index throws IndexOutOfBoundsException instead of returning a
   * placeholder.
   */
  public Property getProperty(final String key) throws IndexOutOfBoundsException 
    {
      Integer i = (Integer) _entryIndexByKey.get(key); 
      if(i == null) throw new IndexOutOfBoundsException();
      return _elements[i.intValue()];
    }
  public Property getProperty(final String key,PropertyProperty transformation) throws IndexOutOfBoundsException 
  { return (transformation.invoke(getProperty(key))); }
  public Property getProperty(final String key,String transformationName) throws IndexOutOfBoundsException 
  { return (getPropertyTransformation(transformationName).invoke(getProperty(key))); }

  /**
   * The index chosen by the last setList, or -1 when none was given or it was out of range.
   * selectInitial returns to it, and every circular search starts from it.
   */
  private int _initial = -1;

  public String getSelectedKey() { return getSelectedProperty().getKey(); }
  public String getSelectedKey(StringString transformation) { return (transformation.invoke(getSelectedKey())); }
  public String getSelectedKey(String transformationName) { return (getKeyTransformation(transformationName).invoke(getSelectedKey())); }
  public String getInitialKey() { return getInitialProperty().getKey(); }
  public String getInitialKey(StringString transformation) { return (transformation.invoke(getInitialKey())); }
  public String getInitialKey(String transformationName) { return (getKeyTransformation(transformationName).invoke(getInitialKey())); }
  public String getKey(final int index) throws IndexOutOfBoundsException { return getProperty(index).getKey(); }
  public String getKey(final int index, StringString transformation) throws IndexOutOfBoundsException { return (transformation.invoke(getKey(index))); }
  public String getKey(final int index, String transformationName) throws IndexOutOfBoundsException { return (getKeyTransformation(transformationName).invoke(getKey(index))); }

  /**
   * Looks the key up in the key index and then calls select, so reselecting the current key
   * returns false.
   */
  public boolean selectKey(String key)
    {
      Integer i = (Integer) _entryIndexByKey.get(key); 
      if(i == null) return false;
      return select(i.intValue());
    }

  public boolean selectKey(String key,StringString transformation) { return selectKey(transformation.invoke(key)); }
  public boolean selectKey(String key,String transformationName) { return selectKey(getKeyTransformation(transformationName).invoke(key)); }
  
  /**
   * Searches values in the same circular order as selectProperty and returns the key of the first
   * match. A rejected filter, an empty list or no match all give attributes.unselectedKey().
   */
  public String getKey(String v) 
  { 
    String searchObject;
    try { searchObject = (valueValidator == null)? v : valueValidator.filter(v); }
    catch(IllegalArgumentException iae) { return attributes.unselectedKey(); }
    if(_elements.length == 0) return attributes.unselectedKey();

    int begin = (_initial != -1)? _initial : (_idx != -1)? _idx : 0;
    int end = wrapIterator.prev(begin, _elements.length);

    for(int t = begin;  t != end;  t = wrapIterator.next(t, _elements.length))
      { if(_elements[t].getValue().equals(searchObject)) return _elements[t].getKey(); }
    if(_elements[end].getValue().equals(searchObject)) return _elements[end].getKey();

    return attributes.unselectedKey(); 
  }

  public String getKey(String v,StringString transformation) { return (transformation.invoke(getKey(v))); }
  public String getKey(String v,String transformationName) { return (getKeyTransformation(transformationName).invoke(getKey(v))); }
  /**
   * Throws IndexOutOfBoundsException for an unknown key.
   */
  public int getKeyIndex(final String key) throws IndexOutOfBoundsException 
    { 
      Integer i = (Integer) _entryIndexByKey.get(key); 
      if(i == null) throw new IndexOutOfBoundsException();
      return i.intValue(); 
    }
  public String [] toKeyArray() { String [] r = new String[_elements.length]; for(int i = 0; i < _elements.length; ++i) r[i] = _elements[i].getKey(); return r; }
  public String [] toKeyArray(StringString transformation) { String [] r = new String[_elements.length]; for(int i = 0; i < _elements.length; ++i) r[i] = transformation.invoke(_elements[i].getKey()); return r; }
  public String [] toKeyArray(String transformationName) { StringString t = getKeyTransformation(transformationName); String [] r = new String[_elements.length]; for(int i = 0; i < _elements.length; ++i) r[i] = t.invoke(_elements[i].getKey()); return r; }

  public String getSelectedValue(String s) { return getValueTransformation(s).invoke(getSelectedValue()); }
  public String getSelectedValue(StringString transformation) { return (transformation.invoke(getSelectedValue())); }
  public String getSelectedValue() { return getSelectedProperty().getValue(); }
  
  public boolean setValue(String key,String v,String transformationName) { return setValue(key, getValueTransformation(transformationName).invoke(v)); }
  public boolean setValue(String key,String v,StringString transformation) { return setValue(key, transformation.invoke(v)); }
  /**
   * Resolves the key, then edits the value of the entry at that index.
   */
  public boolean setValue(String key,final String v)
    {
      Integer i = (Integer) _entryIndexByKey.get(key); 
      if(i == null) return false;
      return setValue(i.intValue(), v);
    }
  public boolean setValue(final int index,final String v,String transformationName) { return setValue(index, getValueTransformation(transformationName).invoke(v)); }
  public boolean setValue(final int index,final String v,StringString transformation) { return setValue(index, transformation.invoke(v)); }
  /**
   * Edits the Property object in place, so the key index needs no update, and observers hear only
   * when the index is selected. An equal value or a rejected filter returns false.
   */
  public boolean setValue(final int index,String v)
    {
      if(index < 0) return false;
      if(index >= _elements.length) return false;
      String replacementObject;

      try { replacementObject = (valueValidator == null)? v : valueValidator.filter(v); }
      catch(IllegalArgumentException iae) { return false; }
      if(_elements[index].getValue().equals(replacementObject)) return false;
      _elements[index].setValue(replacementObject);
      if(_idx == index) setChanged(index);
      return true;
    }

  public boolean selectValue(String val, String transformationName) { return selectValue(getValueTransformation(transformationName).invoke(val)); }
  public boolean selectValue(String val, StringString transformation) { return selectValue(transformation.invoke(val)); }
  /**
   * Uses the same circular search as selectProperty but compares values only, after valueValidator
   * filtering. When several entries share the value, the first one after the starting point wins.
   */
  public boolean selectValue(String v)
    {
      String searchObject;

      try { searchObject = (valueValidator == null)? v : valueValidator.filter(v); }
      catch(IllegalArgumentException iae) { return false; }
      
      if(_elements.length == 0) return false;
      int begin = (_initial != -1)? _initial :  (_idx != -1)? _idx : 0;
      int end = wrapIterator.prev(begin, _elements.length);

      for(int i = begin;  i != end;  i = wrapIterator.next(i, _elements.length))
        {
          if(_elements[i].getValue().equals(searchObject))
            {
              if(i == _idx) return false;
              setChanged(i); 
              return true;
            }
        }
      if(_elements[end].getValue().equals(searchObject))
        {
          if(end == _idx) return false;
          setChanged(end); 
          return true;
        }
      return false;
    }

  public boolean setSelectedValue(final String v,String transformationName) { return setSelectedValue(getValueTransformation(transformationName).invoke(v)); }
  public boolean setSelectedValue(final String v,StringString transformation) { return setSelectedValue(transformation.invoke(v)); }
  /**
   * Returns false when nothing is selected. The selected Property is modified in place, and
   * observers are notified after every real change.
   */
  public boolean setSelectedValue(final String v)
    {
      if(_idx == -1) return false;
      String replacementObject;

      try { replacementObject = (valueValidator == null)? v : valueValidator.filter(v); }
      catch(IllegalArgumentException iae) { return false; }

      if(getSelectedProperty().getValue().equals(replacementObject)) return false;

      getSelectedProperty().setValue(replacementObject);
      setChanged(_idx); 
      return true;
    }

  public String getInitialValue(String transformationName) { return getValueTransformation(transformationName).invoke(getInitialValue()); }
  public String getInitialValue(StringString transformation) { return (transformation.invoke(getInitialValue())); }
  public String getInitialValue() { return (getInitialProperty().getValue()); }

  public String getValue(final int index, String transformationName) throws IndexOutOfBoundsException { return getValueTransformation(transformationName).invoke(getValue(index)); }
  public String getValue(final int index,StringString transformation) throws IndexOutOfBoundsException { return (transformation.invoke(getValue(index))); }
  public String getValue(final int index) throws IndexOutOfBoundsException { return getProperty(index).getValue(); }

  /**
   * An unknown key yields attributes.unselectedValue() rather than an exception.
   */
  public String getValue(String key)
    {
      Integer i = (Integer) _entryIndexByKey.get(key); 
      if(i == null) return attributes.unselectedValue();
      return _elements[i.intValue()].getValue();
    }

  public String getValue(String key,StringString transformation) { return (transformation.invoke(getValue(key))); }
  public String getValue(String key,String transformationName) { return (getValueTransformation(transformationName).invoke(getValue(key))); }

  /**
   * Unlike selectValue, this applies no valueValidator. An unmatched value throws
   * IndexOutOfBoundsException, and an empty list ends the same way: end becomes -1 and the first
   * array access fails.
   */
  public int getValueIndex(final String value) throws IndexOutOfBoundsException
  {
    int begin = (_initial != -1)? _initial :  (_idx != -1)? _idx : 0;
    int end = wrapIterator.prev(begin, _elements.length);
        
    for(int i = begin;  i != end;  i = wrapIterator.next(i, _elements.length))
      { if(_elements[i].getValue().equals(value)) return i; }
    if(_elements[end].getValue().equals(value)) return end; 
    throw new IndexOutOfBoundsException();
  }

  public int getValueIndex(final String value,StringString transformation) throws IndexOutOfBoundsException { return getValueIndex(transformation.invoke(value)); }
  public int getValueIndex(final String value,String transformationName) throws IndexOutOfBoundsException { return getValueIndex(getValueTransformation(transformationName).invoke(value)); }

  
  /**
   * Builds a new array on each call, holding the entries' own value strings.
   */
  public String [] toValueArray() { String [] r = new String[_elements.length]; for(int i = 0; i < _elements.length; ++i) r[i] = _elements[i].getValue(); return r; }
  public String [] toValueArray(StringString transformation) { String [] r = new String[_elements.length]; for(int i = 0; i < _elements.length; ++i) r[i] = transformation.invoke(_elements[i].getValue()); return r; }
  public String [] toValueArray(String transformationName) { StringString t = getValueTransformation(transformationName); String [] r = new String[_elements.length]; for(int i = 0; i < _elements.length; ++i) r[i] = t.invoke(_elements[i].getValue()); return r; }
  }
