package com.renriza.im;

/**
 * A simple limited buffer class that wraps the ArrayBuffer class
 */

public class LimitedBuffer extends ArrayBuffer{
    private int limit = 80;
    
    public LimitedBuffer(int initialCapacity, int l){
        super(initialCapacity);
        limit = l;
    }
    
    public LimitedBuffer (int l){
        this(10, l);
    }
    
    public LimitedBuffer(){
        this(10, 80);
    }

    /**
     * Wakes one producer blocked in put once an element has been taken.
     */
    public synchronized Object get()
    {
        Object obj = super.get();
        notify();
        return obj;
    }

    public synchronized boolean isFull(){
        return this.size() >= limit;
    }
    
    public synchronized void put(Object obj)
    {
        // Blocks while size is at or above limit. On interrupt, the interrupt status is restored and the element is not added.
        while (isFull())
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
            
        }
        super.put(obj);
    }

    public synchronized void eraseAll(){
        super.eraseAll();
        // Wakes every blocked producer, since all of them may now fit.
        notifyAll();
    }
}
