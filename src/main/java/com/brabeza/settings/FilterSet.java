package com.brabeza.settings;

/**
 * The toolbar's current filter set; the toolbar only clears it.
 */
public class FilterSet
{
}
