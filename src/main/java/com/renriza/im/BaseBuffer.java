package com.renriza.im;

/**
 * A contract for the different types of buffers used for media.
 */
public interface BaseBuffer {

    /**
     * Inserts an object in the underlying data structure.
     * @param frame to be inserted.
     */
    public void put(Object frame);

    /**
     * Returns a value stored in the data structure.
     * @return Value stored.
     */
    public Object get();

    /**
     * Removes all values stored in the data structure.
     */
    public void eraseAll();
    /**
     * @return True when there are not elements in the data structure.
     */
    public boolean isEmpty();

    /**
     * Returns the number of elements stored.
     * @return number of element stored.
     */
    public int size();

}
