/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.belvenix.response;

import java.io.Serializable;

public class ProgramSuggestionData implements Serializable{

}
