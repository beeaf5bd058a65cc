package com.evvato.itgCommon.lang.text.apache;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.collections.collection.SynchronizedCollection;

/**
 * Decorates another <code>List</code> to synchronize its behaviour
 * for a multi-threaded environment.
 * <p>
 * Methods are synchronized, then forwarded to the decorated list.
 * 
 */
public class SynchronizedList extends SynchronizedCollection implements List
{
  /** Serialization version */
  private static final long serialVersionUID = -1403835447328619437L;

  /**
   * Factory method to create a synchronized list.
   * 
   * @param list  the list to decorate, must not be null
   */
  public static List decorate(List list) 
  {
    return new SynchronizedList(list);
  }

  /**
   * Constructor that wraps (not copies).
   * 
   * @param list  the list to decorate, must not be null
   */
  protected SynchronizedList(List list) 
  {
    super(list);
  }
  
  /**
   * Constructor that wraps (not copies).
   * 
   * @param list  the list to decorate, must not be null
   * @param lock  the lock to synchronize on
   */
  protected SynchronizedList(List list, Object lock) 
  {
    super(list, lock);
  }

  /**
   * Gets the decorated list.
   * 
   * @return the decorated list
   */
  protected List getList() 
  {
    return (List) collection;
  }

  //-----------------------------------------------------------------------
  public void add(int index, Object object) 
  {
      // Every mutating and reading call holds the shared lock so compound use by other holders of
      // the lock stays consistent.
      synchronized (lock) 
      {
          getList().add(index, object);
      }
  }

  public boolean addAll(int index, Collection coll) 
  {
      synchronized (lock) 
      {
          return getList().addAll(index, coll);
      }
  }

  public Object get(int index) 
  {
      synchronized (lock) 
      {
          return getList().get(index);
      }
  }

  public int indexOf(Object object) 
  {
      synchronized (lock) 
      {
          return getList().indexOf(object);
      }
  }

  public int lastIndexOf(Object object) 
  {
      synchronized (lock) 
      {
          return getList().lastIndexOf(object);
      }
  }

  /**
   * The returned iterator is not guarded; callers must hold the lock themselves while iterating,
   * or concurrent changes can cause ConcurrentModificationException.
   */
  public ListIterator listIterator() 
  {
      // Not synchronized
      return getList().listIterator();
  }

  /**
   * Same as listIterator(): the caller must synchronize on the lock for the whole iteration.
   */
  public ListIterator listIterator(int index) 
  {
      // Not synchronized
      return getList().listIterator(index);
  }

  public Object remove(int index) 
  {
      synchronized (lock) 
      {
          return getList().remove(index);
      }
  }

  public Object set(int index, Object object) 
  {
      synchronized (lock) 
      {
          return getList().set(index, object);
      }
  }

  public List subList(int fromIndex, int toIndex) 
  {
      synchronized (lock) 
      {
          // The sublist shares storage with this list, so it must use the same lock rather than a
          // new one; otherwise changes through the view would race with changes to the parent.
          List list = getList().subList(fromIndex, toIndex);
          // the lock is passed into the new sublist, as the sublist
          // is just a view into the existing list
          return new SynchronizedList(list, lock);
      }
  }
}
