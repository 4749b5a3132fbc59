package com.bratenor.base;

import java.util.Collection;
import java.util.Iterator;

/**
 * This will be an implementation of a list which has limited length. Adding
 * objects to a full list will overwrite objects at the beginning.
 */
public class LimitedList<E> implements Collection<E>
{
	/**
	 * The caller's array is kept as-is; its length is the fixed capacity.
	 */
	private E[] m_list;
	private int m_nextIndex;
	/**
	 * Counts elements up to the capacity and never exceeds it. It starts at 0 even though the
	 * constructor array is already full.
	 */
	private int m_realSize;

	/**
	 * This constructor will build the list with a predefined length
	 * 
	 * @param list
	 *            - the backing array; its length is the limit of the list
	 */
	public LimitedList(E[] list)
	{
		// Every slot must be non-null, because contains calls equals on each slot. A null array
		// throws NullPointerException here.
		for(E elem : list)
		{
			if(elem == null)
			{
				throw new IllegalArgumentException("LimtedList constructor can't recieve a list which holds a null object!");
			}
		}

		m_list = list;
		m_nextIndex = 0;
	}

	@Override
	public boolean add(E object)
	{
		if(object == null)
		{
			throw new IllegalArgumentException("LimtedList does not allow adding null objects!");
		}
		// Size grows until the capacity is reached, then stays there.
		if(m_realSize < m_list.length) m_realSize++;
		// Ring write: with capacity 3, adding a,b,c,d leaves {d,b,c} and the next index at 1.
		if(m_nextIndex < m_list.length)
		{
			m_list[m_nextIndex] = object;
			m_nextIndex++;
		}
		else
		{
			// reset
			m_list[0] = object;
			m_nextIndex = 1;
		}
		return true;
	}
	
	/**
	 * This methods returns the next avaialable object in the list and 
	 * marks it as used, so that it won't be returned by this method 
	 * consequently.
	 * 
	 * @return the next object
	 */
	public E getNext()
	{
		E value;
		
		// Shares the cursor and size counter with add, so mixing the two moves one position. On
		// {x,y} it returns x, y, x, ...
		if(m_realSize < m_list.length) m_realSize++;
		
		if(m_nextIndex < m_list.length)
		{
			value = m_list[m_nextIndex];
			m_nextIndex++;
		}
		else
		{
			// reset
			value = m_list[0];
			m_nextIndex = 1;
		}
		
		return value;
	}

	@Override
	public boolean contains(Object object)
	{
	    // A full list checks every slot; otherwise only the first m_realSize slots hold added
	    // items. contains(null) is always false.
	    if (m_realSize == m_list.length){
                        for(E elem : m_list){
                            if(elem.equals(object)) return true;
                        }
                     return false;
                     }
		int i = 0;
		for(; i < m_realSize; i++)
			if(m_list[i].equals(object)) break;
		return i < m_realSize;
	}

	/**
	 * 
	 * @param objLst
	 * @return true, if at least one of the object in the list can be found in
	 *         the lst itself. False, otherwise
	 */
	public boolean containsOne(Object[] objLst)
	{
		for(Object foreign : objLst)
		{
			if(this.contains(foreign)) return true;
		}
		return false;
	}

	@Override
	public boolean addAll(Collection<? extends E> collection)
	{
		int count = 0;
		boolean result = false;

		if(collection != null)
		{
			for(E e : collection)
			{
				if(e != null)
				{
					this.add(e);
					count++;
				}
			}
			// False for a null collection, or when it held more non-null items than the capacity,
			// so some overwrote others added in the same call. Null items are skipped.
			result = count <= m_list.length;
		}
		return result;
	}

	@Override
	public void clear()
	{
		// Only the counters reset; old references stay in the array until they are overwritten.
		m_nextIndex = 0;
		m_realSize = 0;
	}

	@Override
	public boolean containsAll(Collection<?> collection)
	{
		return false;
	}

	@Override
	public boolean isEmpty()
	{
		return m_realSize == 0;
	}

	/**
	 * Provides an iterator over the limited list.
	 * Note: It won't be implemented correctly to support remove / add. 
	 * 
	 * @return the iterator
	 */
	@Override
	public Iterator<E> iterator()
	{
		return new ListIterator();
	}

	@Override
	public boolean remove(Object object)
	{
        throw new UnsupportedOperationException("LimitedList.remove is not implemented!");
	}

	@Override
	public boolean removeAll(Collection<?> collection)
	{
        throw new UnsupportedOperationException("LimitedList.removeAll is not implemented!");
	}

	@Override
	public boolean retainAll(Collection<?> collection)
	{
        throw new UnsupportedOperationException("LimitedList.retainAll is not implemented!");
	}

	@Override
	public int size()
	{
		return m_realSize;
	}
	
	@Override
	public Object[] toArray()
	{
		// Slots are copied in array order, not oldest-first as the iterator returns them.
		Object[] arr = new Object[m_realSize];
		for (int i=0; i < m_realSize; i++)
		{
			arr[i] = m_list[i];
		}
		return arr;
	}

	@Override
	public <T> T[] toArray(T[] array)
	{
        throw new UnsupportedOperationException("LimitedList.toArray is not implemented!");
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Follows iterator order; every element, the last included, is followed by ", ".
		for(E elem : this)
			sb.append(elem).append(", ");
		return sb.toString();
	}

	private class ListIterator implements Iterator<E>{

		private int m_count = 0;
		private int m_currIdx;
		
		ListIterator(){
			// a full list that has wrapped starts at its oldest element
			if (m_realSize >= m_list.length && m_nextIndex < m_realSize) {
				m_currIdx = m_nextIndex;
			} else {
				m_currIdx = 0;
			}
		}

		@Override
		public boolean hasNext() {
			// The count, not the index, ends iteration, since the index wraps at the end of the array.
			return m_count < m_realSize;
		}

		@Override
		public E next() {
			E ret = m_list[m_currIdx];
			if (m_currIdx < m_list.length-1) {
				m_currIdx++;
			} else {
				m_currIdx = 0;
			}
			m_count++;
			return ret;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException("ListIterator.remove is not implemented in LimitedList!");
		}
	}
}
