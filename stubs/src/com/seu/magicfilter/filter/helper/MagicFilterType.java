package com.seu.magicfilter.filter.helper;

/**
 * Stand-in for MagicFilter's filter types (the filter library is not served here): no filter only.
 */
public enum MagicFilterType {
    NONE
}
