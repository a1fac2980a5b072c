// Stand-in for the wind dial library's trend type (the library is not served).
package com.github.ahmadnemati.wind.enums;

public enum TrendType {
    UP, DOWN, NONE
}
