package com.belvenix.adapter.list;

/**
 * An interface to help you to manage multiple view types in one list adapter.
 *
 * @param <T> The type of your data objects in the list
 */
public interface MultiItemTypeSupport<T> {

    /**
     * The number of different view types in your list view.
     *
     * @return The number of different view types
     */
    public int getViewTypeCount();

    /**
     * Classify the position and return the different types [0, 1, 2, 3...]
     *
     * @param position The position of the item within the adapter's data set of the item
     *                 whose view type we want.
     * @param data     The data which bound to [position] position.
     * @return An integer indicates which view type handle this data.
     */
    public int getItemViewType(int position, T data);

    /**
     * Return an layout id.
     *
     * @param position The position of the item within the adapter's data set of the item
     *                 whose view we want.
     * @param data     The data which bound to [position] position.
     * @return The layout id at [position] position in your list view.
     */
    public int getLayoutId(int position, T data);
}
