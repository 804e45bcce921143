/*
 * Generic holder that wraps a single payload of type T in result.
 */
package com.belvenix.entity.base;

public class CommonModel<T> {

    public T result;

}
