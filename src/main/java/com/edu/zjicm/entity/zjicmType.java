package com.edu.zjicm.entity;

/**
 * Marker interface with no methods. It gives the entities one common type.
 */
public interface zjicmType {
}
