/*
 * Declares an empty class with no fields, no methods and no interfaces.
 */
package com.belvenix.response;

public class UGC_ImageItemBean  {

}
