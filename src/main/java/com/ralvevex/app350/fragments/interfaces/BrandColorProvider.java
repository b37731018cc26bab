/*
 * Supplies one int value, the brand colour, through a single parameterless method.
 */
package com.ralvevex.app350.fragments.interfaces;

public interface BrandColorProvider {
    int provideBrandColor();
}
