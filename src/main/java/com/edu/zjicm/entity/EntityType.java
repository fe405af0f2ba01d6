/*
 * Marker interface with no members; its type parameter accepts only types that implement
 * zjicmType.
 */
package com.edu.zjicm.entity;

public interface EntityType<T extends zjicmType> {
}
