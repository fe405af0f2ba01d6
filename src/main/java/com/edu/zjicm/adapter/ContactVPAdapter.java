/*
 * Declares an empty class in the adapter package, with no fields or methods.
 */
package com.edu.zjicm.adapter;

public class ContactVPAdapter
{
}
