package com.edu.zjicm.entity;

/**
 * Marker interface with no methods. It lets SortModel, Statictics, StaticticsList, User and
 * Weather share one common type.
 */
public interface zjicmType {
}
