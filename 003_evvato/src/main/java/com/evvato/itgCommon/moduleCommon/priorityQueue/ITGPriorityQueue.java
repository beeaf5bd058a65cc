/*
 * Keeps one bounded FIFO queue per priority level, numbered 1 to _levels and stored at array index
 * level minus one. Enqueueing without a level puts the item on the highest level. Dequeue and peek
 * without a level scan from the highest level down and return null when everything is empty. The
 * per-level dequeue blocks until an item arrives, and put blocks while a level is full. Size
 * queries, peek, getQue and the unlevelled dequeue are synchronized on this object; the enqueue,
 * clear and per-level dequeue methods are not.
 */
package com.evvato.itgCommon.moduleCommon.priorityQueue;

import EDU.oswego.cs.dl.util.concurrent.BoundedLinkedQueue;

public class ITGPriorityQueue
{
	private static final int MAX_QUEUE_SIZE = 2000;
	private static final int MAX_PRIORITY = 5;
	private static final int NO_PRIORITY = 1;

	private final boolean _fullReplyReceived = true;
	private int _levels = NO_PRIORITY;
	private BoundedLinkedQueue[] _iteQueue;

	public ITGPriorityQueue()
	{
		this(NO_PRIORITY, MAX_QUEUE_SIZE);
	}

	public ITGPriorityQueue(int nNumberOfPriorities)
	{
		this(nNumberOfPriorities, MAX_QUEUE_SIZE);
	}

	public ITGPriorityQueue(int nNumberOfPriorities, int maxQueueSize)
	{
		// Allows 1 to 5 levels; for example, 3 levels create array slots 0 to 2, each bounded at
		// maxQueueSize items.
		if ((nNumberOfPriorities < NO_PRIORITY) || (nNumberOfPriorities > MAX_PRIORITY))
		{
			throw new IllegalArgumentException();
		}
		else
		{
			_levels = nNumberOfPriorities;
			_iteQueue = new BoundedLinkedQueue[nNumberOfPriorities];

			for (int i = 0; i < _levels; i++)
			{
				_iteQueue[i] = new BoundedLinkedQueue(maxQueueSize);
			}
		}
	}

	public void clearQue()
	{
		// Walks levels 1 to _levels in the public numbering, not array indices.
		for (int i = NO_PRIORITY; i <= _levels; i++)
		{
			if (getQueSize(i) > 0)
			{
				clearQue(i);
			}
		}
	}

	/**
	 * Out-of-range levels are ignored; an interrupted poll is printed and the loop retries.
	 */
	public void clearQue(int nPriorityLevel)
	{
		if ((nPriorityLevel < NO_PRIORITY) || (nPriorityLevel > _levels))
		{
			return;
		}
		else
		{
			while (!_iteQueue[nPriorityLevel - 1].isEmpty())
			{
				try
				{
					// poll(0) returns without waiting, so the loop ends once isEmpty reports true.
					_iteQueue[nPriorityLevel - 1].poll(0);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Never blocks, because poll(0) is used. For example, with 3 levels holding items at levels 1
	 * and 3, this returns the head of level 3 (index 2).
	 */
	public synchronized Object doDeq()
	{
		if (getQueSize() > 0)
		{
			// Highest priority queue is served first
			for (int i = _levels - 1; i >= 0; i--)
			{
				if (_iteQueue[i].size() > 0)
				{
					try
					{
						return _iteQueue[i].poll(0);
					}
					catch (InterruptedException e)
					{
						Thread.currentThread().interrupt();
						return null;
					}
				}
			}
			
			return null;
		}
		else
		{
			return null;
		}
	}

	/**
	 * take() blocks when this level is empty; it does not hold this object's lock while waiting.
	 */
	public Object doDeq(int nPriorityLevel)
	{
		if ((nPriorityLevel < NO_PRIORITY) || (nPriorityLevel > _levels))
		{
			return null;
		}
		else
		{
			try
			{
				return _iteQueue[nPriorityLevel - 1].take();
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return null;
			}
		}
	}

	/**
	 * Goes to level _levels, so with 3 levels the item is served before anything at levels 1 and
	 * 2; returns the total count across levels afterwards.
	 */
	public int doEnq(Object o)
	{
		if (_iteQueue[_levels - 1] != null)
		{
			try
			{
				// put() blocks while the queue is full; an interrupt drops the item and keeps the interrupt status set.
				_iteQueue[_levels - 1].put(o);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}

		return getQueSize();
	}

	public int doEnq(Object o, int nPriorityLevel)
	{
		// An out-of-range level drops the item without error, but the total size is still
		// returned.
		if ((nPriorityLevel >= NO_PRIORITY) && (nPriorityLevel <= _levels))
		{
			try
			{
				_iteQueue[nPriorityLevel - 1].put(o);
			}
			catch (InterruptedException ie)
			{
				Thread.currentThread().interrupt();
			}
		}

		return getQueSize();
	}

	/**
	 * Returns the live queue, so items taken from it directly bypass this object's lock.
	 */
	public synchronized BoundedLinkedQueue getQue(int nPriorityLevel)
	{
		if ((nPriorityLevel < NO_PRIORITY) || (nPriorityLevel > _levels))
		{
			return null;
		}
		else
		{
			return _iteQueue[nPriorityLevel - 1];
		}
	}

	/**
	 * Sums the sizes of all levels; the other methods use it to test for emptiness first.
	 */
	public synchronized int getQueSize()
	{
		int size = 0;

		for (int i = NO_PRIORITY; i <= _levels; i++)
		{
			size += _iteQueue[i - 1].size();
		}

		return size;
	}

	public synchronized int getQueSize(int nPriorityLevel)
	{
		if ((nPriorityLevel < NO_PRIORITY) || (nPriorityLevel > _levels))
		{
			return 0;
		}
		else
		{
			return _iteQueue[nPriorityLevel - 1].size();
		}
	}

	/**
	 * Uses the same top-down order as doDeq but leaves the item in place.
	 */
	public synchronized Object peek()
	{
		if (getQueSize() > 0)
		{
			for (int i = _levels - 1; i >= 0; i--)
			{
				if (_iteQueue[i].size() > 0)
				{
					return _iteQueue[i].peek();
				}
			}
	
			return null;
		}
		else
		{
			return null;
		}
	}

	public synchronized Object peek(int nPriorityLevel)
	{
		if ((nPriorityLevel < NO_PRIORITY) || (nPriorityLevel > _levels))
		{
			return null;
		}
		else
		{
			return _iteQueue[nPriorityLevel - 1].peek();
		}
	}
}
