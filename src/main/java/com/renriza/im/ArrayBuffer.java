/*
 * A FIFO queue kept in a ring array: put stores at writeIndex and wakes one waiting thread, get
 * blocks while the queue is empty and takes from readIndex. Both indexes wrap to 0 past the last
 * slot. A full ring grows and is copied so that the oldest item sits at index 0.
 */
package com.renriza.im;

import com.renriza.mobilesdk.LogUtils;

public class ArrayBuffer implements BaseBuffer {
    /**
     * Slots from readIndex up to writeIndex, wrapping, hold items; every other slot is null.
     */
    private Object elements[];
    private int writeIndex = 0;
    private int readIndex = 0;
    private int count = 0;

	// the incrementing capacity allocated every time
    private int capacityIncrement;
	
	public ArrayBuffer(int initialCapacity, int capacityIncrement) {
        super();
        if (initialCapacity < 1) {
            initialCapacity = 1;
        }
        // allocate space for the elements array
        elements = new Object[initialCapacity];
        this.capacityIncrement = capacityIncrement;
    }
    public ArrayBuffer(int initialCapacity) {
        this(initialCapacity, 0);
    }
    public ArrayBuffer() {
        this(10);
    }
    
    /**
     * An interrupt while waiting restores the thread's interrupt flag and returns null.
     */
    @Override
    public synchronized Object get() {
        while (isEmpty()) {
            try {
                wait();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        Object ret = elements[readIndex];
        // Clearing the slot lets put's full check work and drops the reference.
        elements[readIndex] = null;
        if (readIndex >= elements.length - 1)
            readIndex = 0;
        else ++readIndex;
        --count;
        return ret;
    }    
    @Override
    public synchronized boolean isEmpty() {
        return count == 0;
    }
    
    @Override
    public synchronized void put(Object item) {
        // The write slot is occupied only when writeIndex has caught up with readIndex, that is,
        // when every slot is full.
        if (elements[writeIndex] != null) {
            grow();
        }
        elements[writeIndex] = item;
        if (writeIndex >= elements.length - 1)
            writeIndex = 0;
        else ++writeIndex;
        ++count;
        notify();
    }
    @Override
    public synchronized void eraseAll() {
        for (int i=0; i<elements.length; i++) {
            elements[i] = null;
        }
        writeIndex=0;
        readIndex=0;
        count=0;
    }
    /**
     * Copies the whole capacity, empty slots included, in ring order from readIndex, so anArray
     * must hold at least capacity() elements.
     */
    public synchronized void copyInto(Object [] anArray) {
        System.arraycopy(elements, readIndex, anArray, 0, elements.length - readIndex);
        System.arraycopy(elements, 0, anArray, elements.length - readIndex, readIndex);
    }
    
    /* trims the capacity to the current number of elements, but not below 10 */
    public synchronized void trimToSize() {
        resize(Math.max(count, 10));
    }
    public final int capacity() {
        return elements.length;
    }
    @Override
    public final synchronized int size() {
        return count;
    }
    private void grow() {
        resize(elements.length + ((capacityIncrement > 0) ?
                                  capacityIncrement : elements.length));
    }
    /**
     * For example, a full ring of 10 with readIndex 3 and no increment becomes 20 slots: 7 items
     * from index 3 to 9, then 3 from index 0 to 2, then writeIndex 10 and readIndex 0.
     */
    private void resize(int newsize) {
		int numToMove = count;
        if (newsize < numToMove)
            newsize = numToMove;
		
        Object newdata[] = new Object[newsize];
        Object olddata[] = elements;
        int oldsize = elements.length;
        elements = newdata;

		// copy the stored elements from readIndex towards the end
        int firstPart = Math.min(numToMove, oldsize - readIndex);
        System.arraycopy(olddata, readIndex, elements, 0, firstPart);
		// copy the wrapped-around rest from the beginning
        System.arraycopy(olddata, 0, elements, firstPart, numToMove - firstPart);
		// continue writing right after the moved elements
        writeIndex = numToMove % newsize;
        readIndex = 0;
    }
	// Test of this class
    public static void main(String [] args) {
		ArrayBuffer b = new ArrayBuffer();
		for (int i=0; i<3; i++) {
			Integer I = new Integer(i);
			b.put(I);
		}
		for (int i=0; i<3; i++) {
			Integer I = (Integer)b.get();
			LogUtils.println(I.toString());
		}
		for (int i=0; i<5; i++) {
			Integer I = new Integer(100 + i);
			b.put(I);
		}
		for (int i=0; i<20; i++) {
			Integer I = new Integer(200 + i);
			b.put(I);
			Integer J = (Integer)b.get();
			LogUtils.println(J.toString());
		}
		for (int i=0; i<5; i++) {
			Integer I = (Integer)b.get();
			LogUtils.println(I.toString());
		}
		LogUtils.println("Done");
    }
}
