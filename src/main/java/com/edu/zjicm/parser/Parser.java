/*
 * Contract for turning a server's JSON text into a zjicmType result. Implementations may narrow
 * the return type to their own subtype.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

public interface Parser<T extends zjicmType> {
	public T parse(String json) throws MedevError, MedevParseException;
}
